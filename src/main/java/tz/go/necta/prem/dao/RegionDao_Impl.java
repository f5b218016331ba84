/*
 * Room data access for the regions table. Writes run in transactions. insertOrUpdate updates each
 * region by remote_id and inserts only when nothing matched, committing or rolling back the list
 * as a whole. lastSync reads the greatest modified text. getAll returns LiveData whose list is
 * computed on the database's query executor and computed again whenever a write invalidates the
 * regions table, so observers get a fresh list after changes.
 */
package tz.go.necta.prem.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import tz.go.necta.prem.model.Region;

@SuppressWarnings("unchecked")
public final class RegionDao_Impl implements RegionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfRegion;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfRegion;

  public RegionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRegion = new EntityInsertionAdapter<Region>(__db) {
      @Override
      public String createQuery() {
        // nullif stores an id of 0 as NULL, so when id is an integer primary key SQLite assigns a
        // new one. A nonzero id is written as given.
        return "INSERT OR ABORT INTO `regions`(`id`,`remote_id`,`number`,`name`,`created`,`modified`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Region value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRemoteId());
        if (value.getNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNumber());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getCreated() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreated());
        }
        if (value.getModified() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getModified());
        }
      }
    };
    // The data columns are bound first and remote_id last, following the SET placeholders and then
    // the WHERE clause.
    this.__updateAdapterOfRegion = new EntityDeletionOrUpdateAdapter<Region>(__db) {
      @Override
      public String createQuery() {
        // Matched by remote_id and leaving id alone, so a re-synced region keeps its local id.
        return "UPDATE OR ABORT `regions` SET `number` = ?,`name` = ?,`created` = ?,`modified` = ? WHERE `remote_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Region value) {
        if (value.getNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNumber());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCreated() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreated());
        }
        if (value.getModified() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getModified());
        }
        stmt.bindLong(5, value.getRemoteId());
      }
    };
  }

  @Override
  public void insert(Region region) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfRegion.insert(region);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(List<Region> regions) {
    __db.beginTransaction();
    try {
      for (Region region : regions) {
        // handle returns how many rows the update changed, and 0 means no stored region has this
        // remote_id. Example: remote_ids 3 (stored) and 9 (new) give one update and one insert. A
        // repeated remote_id within the list updates the row inserted earlier in the same call.
        if (__updateAdapterOfRegion.handle(region) == 0) {
          __insertionAdapterOfRegion.insert(region);
        }
      }
      // Skipped when any statement throws, so endTransaction then rolls back every region of the
      // call.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String lastSync() {
    // MAX compares modified as text. On an empty table it yields one row holding NULL, so null is
    // returned.
    final String _sql = "SELECT MAX(modified) AS last_sync FROM regions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Region>> getAll() {
    final String _sql = "SELECT * FROM regions";
    // The statement is acquired once and reused by every computation, so it is released in
    // finalize instead of after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on this executor when the LiveData becomes active and again
    // after each invalidate call.
    return new ComputableLiveData<List<Region>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Region> compute() {
        // The observer is registered on the first computation only. The invalidation tracker holds
        // it weakly, and this field keeps it reachable for as long as this LiveData lives.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("regions") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Marks the list stale, which makes ComputableLiveData schedule a new compute on the
              // executor.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remote_id");
          final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
          final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
          final List<Region> _result = new ArrayList<Region>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Region _item;
            _item = new Region();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setRemoteId(_cursor.getInt(_cursorIndexOfRemoteId));
            _item.setNumber(_cursor.getString(_cursorIndexOfNumber));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setCreated(_cursor.getString(_cursorIndexOfCreated));
            _item.setModified(_cursor.getString(_cursorIndexOfModified));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays open for the next computation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
