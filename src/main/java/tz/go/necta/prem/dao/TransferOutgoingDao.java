/*
 * Declares the operations on outgoing transfers: inserting one record and observing all records as
 * Transfer lists.
 */
package tz.go.necta.prem.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import tz.go.necta.prem.model.Transfer;
import tz.go.necta.prem.model.TransferOutgoing;

public interface TransferOutgoingDao {
    void insert(TransferOutgoing transferOutgoing);

    LiveData<List<Transfer>> getAll();
}
