/*
 * Room data access for the schools table. insertOrUpdate keeps each school's local row and id
 * across syncs: inside one transaction it updates on remote_id and inserts only when no row
 * matched. Reads map rows through one shared converter. They return all schools, those with a
 * given district_id, or the single school with a given remote_id (null when none). lastSync
 * returns the greatest modified text stored.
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

import tz.go.necta.prem.model.School;

@SuppressWarnings("unchecked")
public final class SchoolDao_Impl implements SchoolDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSchool;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSchool;

  public SchoolDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // ABORT makes a conflicting insert throw rather than overwrite, so no existing school row is
    // deleted and re-created here.
    this.__insertionAdapterOfSchool = new EntityInsertionAdapter<School>(__db) {
      @Override
      public String createQuery() {
        // nullif stores an id of 0 as NULL, so when id is an integer primary key SQLite assigns a
        // fresh local id. A nonzero id is kept as given.
        return "INSERT OR ABORT INTO `schools`(`id`,`district_id`,`remote_id`,`name`,`number`,`ownership`,`created`,`modified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, School value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDistrictId());
        stmt.bindLong(3, value.getRemoteId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNumber());
        }
        if (value.getOwnership() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOwnership());
        }
        if (value.getCreated() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreated());
        }
        if (value.getModified() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getModified());
        }
      }
    };
    this.__updateAdapterOfSchool = new EntityDeletionOrUpdateAdapter<School>(__db) {
      @Override
      public String createQuery() {
        // Matched by remote_id and leaving id alone: transfers_outgoing.to_school_id refers to the
        // local id, and a REPLACE would delete those transfers through ON DELETE CASCADE.
        return "UPDATE OR ABORT `schools` SET `district_id` = ?,`name` = ?,`number` = ?,`ownership` = ?,`created` = ?,`modified` = ? WHERE `remote_id` = ?";
      }

      // district_id is bound first and remote_id last, following the SET placeholders and then the
      // WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, School value) {
        stmt.bindLong(1, value.getDistrictId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNumber());
        }
        if (value.getOwnership() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOwnership());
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
        stmt.bindLong(7, value.getRemoteId());
      }
    };
  }

  @Override
  public void insertOrUpdate(List<School> schools) {
    __db.beginTransaction();
    try {
      for (School school : schools) {
        // handle returns the rows updated, and 0 means no school with this remote_id is stored.
        // Example: for schools with remote_ids 12 (stored) and 40 (new), 12 keeps its local id
        // with fresh data and 40 is inserted. A remote_id repeated in the list updates the row
        // inserted earlier in the call.
        if (__updateAdapterOfSchool.handle(school) == 0) {
          __insertionAdapterOfSchool.insert(school);
        }
      }
      // Skipped if any statement threw, so endTransaction rolls back the whole list.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String lastSync() {
    // MAX compares modified as text. An empty table yields a single NULL row, so null is returned.
    final String _sql = "SELECT MAX(modified) AS last_sync FROM schools";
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
  public List<School> getAllSchools() {
    final String _sql = "SELECT * FROM schools";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The list is presized from the row count. An empty table yields an empty list.
      final List<School> _result = new ArrayList<School>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_tzGoNectaPremModelSchool(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<School> getSchoolsByDistrict(int districtId) {
    // district_id holds the district's remote id.
    final String _sql = "SELECT * FROM schools WHERE district_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, districtId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<School> _result = new ArrayList<School>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_tzGoNectaPremModelSchool(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public School getSchool(int remoteId) {
    final String _sql = "SELECT * FROM schools WHERE remote_id = ?";
    // Acquires a pooled statement with one argument slot. release in the finally block returns it
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, remoteId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final School _result;
      // If several rows share the remote_id, only the first the cursor returns is read. No match
      // gives null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_tzGoNectaPremModelSchool(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up each column's position on every call, so any query selecting all school columns can
   * use it. A missing column throws.
   */
  private School __entityCursorConverter_tzGoNectaPremModelSchool(Cursor cursor) {
    final School _entity;
    _entity = new School();
    _entity.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
    _entity.setDistrictId(cursor.getInt(cursor.getColumnIndexOrThrow("district_id")));
    _entity.setRemoteId(cursor.getInt(cursor.getColumnIndexOrThrow("remote_id")));
    _entity.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
    _entity.setNumber(cursor.getString(cursor.getColumnIndexOrThrow("number")));
    _entity.setOwnership(cursor.getString(cursor.getColumnIndexOrThrow("ownership")));
    _entity.setCreated(cursor.getString(cursor.getColumnIndexOrThrow("created")));
    _entity.setModified(cursor.getString(cursor.getColumnIndexOrThrow("modified")));
    return _entity;
  }
}
