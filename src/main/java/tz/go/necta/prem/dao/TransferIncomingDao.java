package tz.go.necta.prem.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import tz.go.necta.prem.model.Transfer;
import tz.go.necta.prem.model.TransferIncoming;

/**
 * Incoming transfers: insert one row, mark one accepted, or observe all as joined Transfer rows.
 */
public interface TransferIncomingDao {
    void insert(TransferIncoming transferIncoming);

    void acceptStudentTransfer(int id, String date);

    LiveData<List<Transfer>> getAll();
}
