/*
 * Gives the outgoing transfer list as Room LiveData and queues inserts on the shared database
 * write executor, so inserTransfer returns before the row is written.
 */
package tz.go.necta.prem.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import tz.go.necta.prem.dao.TransferOutgoingDao;
import tz.go.necta.prem.db.DatabaseClient;
import tz.go.necta.prem.model.Transfer;
import tz.go.necta.prem.model.TransferOutgoing;

public class TransferOutgoingRepository {
    private TransferOutgoingDao transferOutgoingDao;

    public TransferOutgoingRepository(Application application) {
        DatabaseClient databaseClient = DatabaseClient.getInstance(application);
        transferOutgoingDao = databaseClient.getAppDatabase().transferOutgoingDao();
    }

    public LiveData<List<Transfer>> getAll() {
        return transferOutgoingDao.getAll();
    }

    /**
     * Queued write; a caller that needs the row must observe getAll rather than read right away.
     */
    public void inserTransfer(TransferOutgoing transferOutgoing) {
        DatabaseClient.databaseWriteExecutor.execute(() -> transferOutgoingDao.insert(transferOutgoing));
    }
}
