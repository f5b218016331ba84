/*
 * Thin wrapper over the incoming transfer DAO: the list is read as Room LiveData, and inserts and
 * acceptances run on the shared database write executor.
 */
package tz.go.necta.prem.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import tz.go.necta.prem.dao.TransferIncomingDao;
import tz.go.necta.prem.db.DatabaseClient;
import tz.go.necta.prem.model.Transfer;
import tz.go.necta.prem.model.TransferIncoming;
import tz.go.necta.prem.utils.DateUtils;

public class TransferIncomingRepository {
    private TransferIncomingDao transferIncomingDao;

    public TransferIncomingRepository(Application application) {
        DatabaseClient databaseClient = DatabaseClient.getInstance(application);
        transferIncomingDao = databaseClient.getAppDatabase().transferIncomingDao();
    }

    public LiveData<List<Transfer>> getAll() {
        return transferIncomingDao.getAll();
    }

    public void inserTransfer(TransferIncoming transferIncoming) {
        DatabaseClient.databaseWriteExecutor.execute(() -> transferIncomingDao.insert(transferIncoming));
    }

    /**
     * The time is taken when this method is called, on the calling thread. DateUtils formats it
     * inside the queued task, and the DAO stores it with the transfer id.
     */
    public void acceptStudentTransfer(Transfer transfer) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        DatabaseClient.databaseWriteExecutor.execute(() -> transferIncomingDao.acceptStudentTransfer(transfer.getId(), DateUtils.formatDate(calendar.getTime())));
    }
}
