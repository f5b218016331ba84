package tz.go.necta.prem.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import tz.go.necta.prem.model.Region;

/**
 * Synced regions. insertOrUpdate keeps the local id of a region already stored.
 */
public interface RegionDao {
    void insert(Region region);

    void insertOrUpdate(List<Region> regions);

    String lastSync();

    LiveData<List<Region>> getAll();
}
