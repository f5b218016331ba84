package tz.go.necta.prem.dao;

import java.util.List;

import tz.go.necta.prem.model.District;

/**
 * Synced districts. insertOrUpdate keeps the local id of a district already stored.
 */
public interface DistrictDao {
    void insert(District district);

    void insertOrUpdate(List<District> districts);

    String lastSync();

    List<District> getDistrictsByRegion(int regionId);
}
