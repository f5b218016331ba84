/*
 * Wraps the user DAO. Inserts run on the shared write executor, and updates run in an AsyncTask
 * whose result is dropped. Lookups, the count and authenticate each start an AsyncTask and block
 * on get(). They fall back to an empty User or 0 only when the task throws or the wait is
 * interrupted.
 */
package tz.go.necta.prem.repository;

import android.app.Application;
import android.os.AsyncTask;

import java.util.List;

import tz.go.necta.prem.dao.UserDao;
import tz.go.necta.prem.db.DatabaseClient;
import tz.go.necta.prem.model.User;

public class UserRepository {

    private UserDao userDao;
    List<Class> classList;

    public UserRepository(Application application) {
        DatabaseClient dbClient = DatabaseClient.getInstance(application);
        userDao = dbClient.getAppDatabase().userDao();
    }

    public void insert(User user) {
        DatabaseClient.databaseWriteExecutor.execute(() -> userDao.insert(user));
    }

    /**
     * A null from the DAO is returned as null; the empty User comes back only when the task throws
     * or the wait is interrupted.
     */
    public User getUser(String username, String password) {
        try {
            return new GetUser(username, password).execute().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new User();
    }

    /**
     * Same fallback rule, looking the user up by remote id.
     */
    public User getUser(int remoteId) {
        try {
            return new GetUserById(remoteId).execute().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new User();
    }

    /**
     * The task's Integer is unboxed inside the try, so a null count also ends in the catch and
     * yields 0.
     */
    public int getCount() {
        try {
            return new GetCount().execute().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the integer the DAO's authenticate query gives for the school code, or 0 when the
     * task fails.
     */
    public int authenticate(String schoolCode) {
        try {
            return new Authenticate(schoolCode).execute().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Fire and forget: the number of updated rows is never read, and the method returns before the
     * update runs.
     */
    public void updateUser(User user) {
        new UpdateUser(user).execute();
    }

    class UpdateUser extends AsyncTask<Void, Void, Integer> {

        User user;

        public UpdateUser(User user) {
            this.user = user;
        }

        @Override
        protected Integer doInBackground(Void... voids) {

            return userDao.update(user);
        }
    }

    /**
     * Holds the credentials only long enough to pass them to the background DAO query.
     */
    class GetUser extends AsyncTask<Void, Void, User> {
        private String username, password;

        public GetUser(String username, String password) {
            this.username = username;
            this.password = password;
        }

        @Override
        protected User doInBackground(Void... voids) {
            return userDao.getUser(username, password);
        }

        @Override
        protected void onPostExecute(User user) {
            super.onPostExecute(user);
        }
    }

    class GetUserById extends AsyncTask<Void, Void, User> {
        private int remoteId;

        public GetUserById(int remoteId) {
            this.remoteId = remoteId;
        }

        @Override
        protected User doInBackground(Void... voids) {
            return userDao.getUser(remoteId);
        }

        @Override
        protected void onPostExecute(User user) {
            super.onPostExecute(user);
        }
    }

    class GetCount extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            return userDao.getCount();
        }
    }

    class Authenticate extends AsyncTask<Void, Void, Integer> {
        private String schoolCode;

        public Authenticate(String schoolCode) {
            this.schoolCode = schoolCode;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return userDao.authenticate(schoolCode);
        }
    }
}
