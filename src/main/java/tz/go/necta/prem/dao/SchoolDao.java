package tz.go.necta.prem.dao;

import java.util.List;

import tz.go.necta.prem.model.School;

/**
 * Synced schools. insertOrUpdate keeps the local id of a school already stored, which
 * transfers_outgoing refers to.
 */
public interface SchoolDao {
    void insertOrUpdate(List<School> schools);

    String lastSync();

    List<School> getAllSchools();

    List<School> getSchoolsByDistrict(int districtId);

    School getSchool(int remoteId);
}
