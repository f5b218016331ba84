/*
 * Wraps the Room region table. Inserts are queued on the shared database write executor. lastSync
 * blocks on an AsyncTask, and the full list is exposed as LiveData straight from the DAO.
 */
package tz.go.necta.prem.repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import java.util.List;

import tz.go.necta.prem.dao.RegionDao;
import tz.go.necta.prem.db.AppDatabase;
import tz.go.necta.prem.db.DatabaseClient;
import tz.go.necta.prem.model.Region;

public class RegionRepository {
    RegionDao regionDao;
    private AppDatabase appDatabase;

    public RegionRepository(Application application) {
        appDatabase = DatabaseClient.getInstance(application).getAppDatabase();
        regionDao = appDatabase.regionDao();
    }

    public void addRegion(Region region) {
        DatabaseClient.databaseWriteExecutor.execute(() -> appDatabase.regionDao().insert(region));
    }

    /**
     * Empty string when the DAO returns null or the background task throws.
     */
    public String lastSync() {
        String lastSync = "";
        try {
            String value = new GetLastSync(regionDao).execute().get();
            if (value != null) lastSync = value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastSync;
    }

    public void addAll(List<Region> regions) {
        DatabaseClient.databaseWriteExecutor.execute(() -> appDatabase.regionDao().insertOrUpdate(regions));

    }

    /**
     * Room runs the query for the LiveData off the calling thread, and observers receive a new
     * list after addAll or addRegion changes the table.
     */
    public LiveData<List<Region>> getRegions() {
        return regionDao.getAll();
    }

    public class GetLastSync extends AsyncTask<Void, Void, String> {
        private RegionDao regionDao;

        public GetLastSync(RegionDao regionDao) {
            this.regionDao = regionDao;
        }

        @Override
        protected String doInBackground(Void... voids) {
            return this.regionDao.lastSync();
        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
        }
    }
}
