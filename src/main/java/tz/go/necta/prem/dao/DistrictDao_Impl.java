/*
 * Room data access for the districts table. Each write runs in its own transaction. insertOrUpdate
 * tries an UPDATE keyed on remote_id for each district and inserts only when no row matched, so
 * the whole batch commits or rolls back together. Reads run their query on the calling thread and
 * map the cursor into District objects. They close the cursor and release the statement in finally
 * blocks.
 */
package tz.go.necta.prem.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import tz.go.necta.prem.model.District;

@SuppressWarnings("unchecked")
public final class DistrictDao_Impl implements DistrictDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDistrict;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDistrict;

  public DistrictDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Inserts every column. With ABORT, a constraint conflict throws and undoes the statement
    // instead of replacing a row.
    this.__insertionAdapterOfDistrict = new EntityInsertionAdapter<District>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so when id is an integer primary key SQLite assigns a
        // new id. A nonzero id is stored as given.
        return "INSERT OR ABORT INTO `districts`(`id`,`remote_id`,`number`,`name`,`region_id`,`created`,`modified`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, District value) {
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
        stmt.bindLong(5, value.getRegionId());
        if (value.getCreated() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreated());
        }
        if (value.getModified() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getModified());
        }
      }
    };
    // Binds the five data columns first and remote_id last, matching the order of the SET
    // placeholders and then the WHERE clause.
    this.__updateAdapterOfDistrict = new EntityDeletionOrUpdateAdapter<District>(__db) {
      @Override
      public String createQuery() {
        // Matched by remote_id and leaving id alone, so a re-synced district keeps its local id.
        return "UPDATE OR ABORT `districts` SET `number` = ?,`name` = ?,`region_id` = ?,`created` = ?,`modified` = ? WHERE `remote_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, District value) {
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
        stmt.bindLong(3, value.getRegionId());
        if (value.getCreated() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreated());
        }
        if (value.getModified() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getModified());
        }
        stmt.bindLong(6, value.getRemoteId());
      }
    };
  }

  @Override
  public void insert(District district) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDistrict.insert(district);
      // Without this call endTransaction rolls the insert back, which is what happens when insert
      // throws.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(List<District> districts) {
    __db.beginTransaction();
    try {
      for (District district : districts) {
        // handle returns the number of rows updated, and 0 means no stored district has this
        // remote_id. Example: if remote_id 7 is stored and 8 is not, 7 is updated in place and 8
        // is inserted. A second entry with the same remote_id in one list updates the row that the
        // first entry created.
        if (__updateAdapterOfDistrict.handle(district) == 0) {
          __insertionAdapterOfDistrict.insert(district);
        }
      }
      // This is reached only if no statement threw. Any ABORT conflict skips it, and the whole
      // list is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String lastSync() {
    // MAX compares the modified values as text. On an empty table it returns one row holding NULL,
    // so the result is null.
    final String _sql = "SELECT MAX(modified) AS last_sync FROM districts";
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
  public List<District> getDistrictsByRegion(int regionId) {
    // region_id holds the region's remote id.
    final String _sql = "SELECT * FROM districts WHERE region_id = ?";
    // The 1 is the number of bind arguments the statement holds. Release in the finally block
    // returns the statement to Room's pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, regionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop, and throw if a column is missing
      // from the result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remote_id");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfRegionId = _cursor.getColumnIndexOrThrow("region_id");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      // The list is presized from the row count. An empty result yields an empty list, never null.
      final List<District> _result = new ArrayList<District>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final District _item;
        _item = new District();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setRemoteId(_cursor.getInt(_cursorIndexOfRemoteId));
        _item.setNumber(_cursor.getString(_cursorIndexOfNumber));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setRegionId(_cursor.getInt(_cursorIndexOfRegionId));
        _item.setCreated(_cursor.getString(_cursorIndexOfCreated));
        _item.setModified(_cursor.getString(_cursorIndexOfModified));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
