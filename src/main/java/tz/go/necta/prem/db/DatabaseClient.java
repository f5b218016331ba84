/*
 * Builds one process-wide Room database from a packaged asset and shares it through a lazily
 * created singleton, alongside a fixed pool of four threads for writes.
 */
package tz.go.necta.prem.db;

import android.content.Context;

import androidx.room.Room;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DatabaseClient {
    private Context context;
    private static DatabaseClient databaseClient;
    private static final int NUMBER_OF_THREADS = 4;
    private static final String DB_NAME = "prem.db";

    public static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(NUMBER_OF_THREADS);

    private AppDatabase appDatabase;

    private DatabaseClient(Context context) {
        this.context = context;
        // The first build copies the database from the bundled asset, a schema change with no
        // migration rebuilds it destructively, and queries may run on the main thread.
        appDatabase = Room.databaseBuilder(context, AppDatabase.class, DB_NAME)
                .createFromAsset("prem_new.db")
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build();
    }

    /**
     * Synchronized so only one instance is built; the context from the first call is kept and
     * later ones are ignored.
     */
    public static synchronized DatabaseClient getInstance(Context context) {
        if (databaseClient == null) {
            databaseClient = new DatabaseClient(context);
        }
        return databaseClient;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
