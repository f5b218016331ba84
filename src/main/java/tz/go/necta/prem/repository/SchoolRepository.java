/*
 * Reads and writes the local school table through its DAO. Writes are queued on the shared
 * database write executor. Lookups by district, by remote id and the last sync value each start an
 * AsyncTask and block on get() until it returns. getAllSchools queries on the calling thread and
 * keeps the result in schoolList.
 */
package tz.go.necta.prem.repository;

import android.app.Application;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import tz.go.necta.prem.dao.SchoolDao;
import tz.go.necta.prem.db.DatabaseClient;
import tz.go.necta.prem.model.School;

public class SchoolRepository {

    SchoolDao schoolDao;
    List<School> schoolList;

    public SchoolRepository(Application application) {
        DatabaseClient dbClient = DatabaseClient.getInstance(application);
        schoolDao = dbClient.getAppDatabase().schoolDao();
    }

    /**
     * No AsyncTask here: the DAO query runs on whichever thread calls this, and the list is also
     * stored in the schoolList field.
     */
    public List<School> getAllSchools() {
        schoolList = schoolDao.getAllSchools();
        return schoolList;
    }

    /**
     * A null from the DAO is passed through as it is; the empty list is only returned when the
     * task throws or the wait is interrupted.
     */
    public List<School> getSchoolsByDistrict(int districtId) {
        List<School> schoolList = new ArrayList<>();
        try {
            schoolList = new GetSchoolsByDistrict(districtId).execute().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return schoolList;
    }

    /**
     * Same pattern for one school by its remote id; the fresh School is returned only if the task
     * fails, while a null DAO result comes back as null.
     */
    public School getSchool(int remoteId) {
        School school = new School();
        try {
            school = new GetSchoolById(remoteId).execute().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return school;
    }

    /**
     * Queued on the write executor, so the rows may not be written yet when this returns.
     */
    public void addAll(List<School> schools) {
        DatabaseClient.databaseWriteExecutor.execute(() -> schoolDao.insertOrUpdate(schools));
    }

    /**
     * Empty string when the stored value is null or the task fails.
     */
    public String lastSync() {
        String lastSync = "";
        try {
            String value = new GetLastSync(schoolDao).execute().get();
            if (value != null) lastSync = value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastSync;
    }

    public class GetLastSync extends AsyncTask<Void, Void, String> {
        private SchoolDao schoolDao;

        public GetLastSync(SchoolDao schoolDao) {
            this.schoolDao = schoolDao;
        }

        @Override
        protected String doInBackground(Void... voids) {
            return this.schoolDao.lastSync();
        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
        }
    }

    class GetSchoolById extends AsyncTask<Void, Void, School> {
        private int remoteSchoolId;

        public GetSchoolById(int remoteSchoolId) {
            this.remoteSchoolId = remoteSchoolId;
        }

        @Override
        protected School doInBackground(Void... voids) {
            return schoolDao.getSchool(remoteSchoolId);
        }
    }

    /**
     * Private, so it is only started from getSchoolsByDistrict.
     */
    private class GetSchoolsByDistrict extends AsyncTask<Void, Void, List<School>> {

        private int districtId;

        private GetSchoolsByDistrict(int districtId) {
            this.districtId = districtId;
        }

        @Override
        protected List<School> doInBackground(Void... voids) {
            return schoolDao.getSchoolsByDistrict(districtId);
        }
    }
}
