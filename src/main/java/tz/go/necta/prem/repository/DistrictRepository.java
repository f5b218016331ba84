/*
 * Wraps the Room district table for one screen or view model. Writes are queued on the shared
 * database write executor and return at once. Reads start an AsyncTask and wait for it with get(),
 * so they block the calling thread until the query finishes. Failures are swallowed and turned
 * into an empty list or an empty string.
 */
package tz.go.necta.prem.repository;

import android.app.Application;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import tz.go.necta.prem.dao.DistrictDao;
import tz.go.necta.prem.db.AppDatabase;
import tz.go.necta.prem.db.DatabaseClient;
import tz.go.necta.prem.model.District;

public class DistrictRepository {
    /**
     * DAO obtained once in the constructor and shared by addAll and the background tasks.
     */
    DistrictDao districtDao;
    List<District> districtList;
    private AppDatabase appDatabase;

    public DistrictRepository(Application application) {
        appDatabase = DatabaseClient.getInstance(application).getAppDatabase();
        districtDao = appDatabase.districtDao();
    }

    public void addDistrict(District district) {
        DatabaseClient.databaseWriteExecutor.execute(() -> appDatabase.districtDao().insert(district));
    }

    public void addAll(List<District> districts) {
        DatabaseClient.databaseWriteExecutor.execute(() -> districtDao.insertOrUpdate(districts));
    }

    /**
     * If the task throws or the DAO hands back null, addAll fails inside the try, and the caller
     * still receives the empty list built here.
     */
    public List<District> getDistrictsByRegion(int regionId) {
        List<District> districts = new ArrayList<>();
        try {
            districts.addAll(new GetDistrictByRegion(regionId).execute().get());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return districts;
    }

    /**
     * Gives the DAO's last sync value, or an empty string when that value is null or the task
     * fails or is interrupted.
     */
    public String lastSync() {
        String lastSync = "";
        try {
            String value = new GetLastSync(districtDao).execute().get();
            if (value != null) lastSync = value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastSync;
    }

    public class GetLastSync extends AsyncTask<Void, Void, String> {
        private DistrictDao districtDao;

        public GetLastSync(DistrictDao districtDao) {
            this.districtDao = districtDao;
        }

        @Override
        protected String doInBackground(Void... voids) {
            return this.districtDao.lastSync();
        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
        }
    }

    /**
     * Inner class so that it can reach the repository's districtDao field; the result is only read
     * through get().
     */
    public class GetDistrictByRegion extends AsyncTask<Void, Void, List<District>> {
        private int regionId;

        public GetDistrictByRegion(int regionId) {
            this.regionId = regionId;
        }

        @Override
        protected List<District> doInBackground(Void... voids) {
            return districtDao.getDistrictsByRegion(regionId);
        }
    }
}
