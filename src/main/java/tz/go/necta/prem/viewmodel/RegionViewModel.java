/*
 * Builds one RegionRepository from the Application and returns its LiveData of regions unchanged,
 * so observers see whatever the repository publishes.
 */
package tz.go.necta.prem.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import tz.go.necta.prem.model.Region;
import tz.go.necta.prem.repository.RegionRepository;

/**
 * Exposes the stored regions as LiveData.
 */
public class RegionViewModel extends AndroidViewModel {

    /**
     * Package-private rather than private; one is created per view model.
     */
    RegionRepository regionRepository;

    public RegionViewModel(Application application) {
        super(application);
        regionRepository = new RegionRepository(application);
    }

    public LiveData<List<Region>> getRegions() {
        return regionRepository.getRegions();
    }
}
