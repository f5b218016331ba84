/*
 * Gives the UI the incoming transfer list as LiveData, handing all data access to a repository
 * built from the application context.
 */
package tz.go.necta.prem.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import tz.go.necta.prem.model.Transfer;
import tz.go.necta.prem.repository.TransferIncomingRepository;

public class TransferIncomingViewModel extends AndroidViewModel {

    TransferIncomingRepository transferIncomingRepository;

    public TransferIncomingViewModel(Application application) {
        super(application);

        // The repository gets the application, not an activity, so it can outlive screen changes
        // along with this view model.
        transferIncomingRepository = new TransferIncomingRepository(application);
    }

    /**
     * Passes the repository's LiveData through unchanged.
     */
    public LiveData<List<Transfer>> getAllIncomingTransfers() {
        return transferIncomingRepository.getAll();
    }
}
