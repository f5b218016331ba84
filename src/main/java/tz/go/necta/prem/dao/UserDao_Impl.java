/*
 * Room data access for the users table. insert replaces any conflicting row and returns the row
 * id. update rewrites every column of the row found by remote_id and reports how many rows
 * changed. delete removes rows by remote_id. Reads find a user by remote_id, or by phone number
 * and password, or take the first stored row as the logged-in user. Other reads count all users or
 * those with a matching password. Each call runs synchronously on the caller's thread.
 */
package tz.go.necta.prem.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import tz.go.necta.prem.model.User;

@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUser;

  /**
   * Delete and update both use EntityDeletionOrUpdateAdapter, whose handle binds one User and
   * returns the number of rows affected.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // A user logging in again (same remote_id) replaces the stored row.
        return "INSERT OR REPLACE INTO `users`(`remote_id`,`first_name`,`other_names`,`surname`,`username`,`password`,`school_id`,`role_id`,`role_code`,`phone_number`,`email`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getRemoteId());
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getOtherNames() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOtherNames());
        }
        if (value.getSurname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSurname());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUsername());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPassword());
        }
        // school_id and role_id are primitives, so they are always bound as numbers. The text
        // fields bind NULL when unset.
        stmt.bindLong(7, value.getSchoolId());
        stmt.bindLong(8, value.getRoleId());
        if (value.getRoleCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRoleCode());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhoneNumber());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmail());
        }
      }
    };
    // Deletion binds only remote_id, so a User holding just that value is enough to remove the
    // row.
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `users` WHERE `remote_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getRemoteId());
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // remote_id is both set and matched, bound twice from the same getter, so this statement
        // never changes a user's remote_id.
        return "UPDATE OR ABORT `users` SET `remote_id` = ?,`first_name` = ?,`other_names` = ?,`surname` = ?,`username` = ?,`password` = ?,`school_id` = ?,`role_id` = ?,`role_code` = ?,`phone_number` = ?,`email` = ? WHERE `remote_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getRemoteId());
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getOtherNames() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOtherNames());
        }
        if (value.getSurname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSurname());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUsername());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPassword());
        }
        stmt.bindLong(7, value.getSchoolId());
        stmt.bindLong(8, value.getRoleId());
        if (value.getRoleCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRoleCode());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhoneNumber());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmail());
        }
        stmt.bindLong(12, value.getRemoteId());
      }
    };
  }

  @Override
  public long insert(User user) {
    // The transaction wraps a single statement, so a failure leaves the table as it was.
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the rowid of the new row, or -1 if nothing was inserted. Under
      // REPLACE, a conflicting row is removed first.
      long _result = __insertionAdapterOfUser.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(User user) {
    // _total becomes the number of rows with this remote_id, or 0 when none exists. No insert
    // follows in that case.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfUser.handle(user);
      // Marking success before returning lets endTransaction commit. An exception from handle
      // skips this step and rolls back.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(User user) {
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, and deleting a user who is not stored changes
      // nothing.
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public User getUser(int id) {
    // The parameter is named id but is matched against remote_id. No match returns null.
    final String _sql = "SELECT * FROM users WHERE remote_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final User _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_tzGoNectaPremModelUser(_cursor);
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
  public User getUser(String phone, String password) {
    // Users log in with their phone number; password is the stored hash.
    final String _sql = "SELECT * FROM users WHERE phone_number = ? AND password = ?";
    // Both values must match the same row. A null phone or password binds NULL, and NULL = NULL is
    // not true in SQL, so no row matches and null is returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    _argIndex = 2;
    if (password == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, password);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final User _result;
      // If several users share the phone and password, the first row read is returned.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_tzGoNectaPremModelUser(_cursor);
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
  public User getLoggedInUser() {
    // LIMIT 1 with no ORDER BY returns whichever row SQLite reads first, so with more than one
    // user stored, which one comes back is not fixed. An empty table gives null.
    final String _sql = "SELECT * FROM users LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final User _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_tzGoNectaPremModelUser(_cursor);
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
  public int getCount() {
    // COUNT(*) always yields one row, so the 0 fallback below applies only if the cursor has no
    // row at all.
    final String _sql = "SELECT COUNT(*) FROM users";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int authenticate(String password) {
    // Counts stored users whose password equals this exact value, so a nonzero result means at
    // least one match. A null password matches no rows and gives 0.
    final String _sql = "SELECT COUNT(*) FROM users WHERE password = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (password == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, password);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps every users column by name. A missing column throws, and NULL text columns come back as
   * null.
   */
  private User __entityCursorConverter_tzGoNectaPremModelUser(Cursor cursor) {
    final User _entity;
    _entity = new User();
    _entity.setRemoteId(cursor.getInt(cursor.getColumnIndexOrThrow("remote_id")));
    _entity.setFirstName(cursor.getString(cursor.getColumnIndexOrThrow("first_name")));
    _entity.setOtherNames(cursor.getString(cursor.getColumnIndexOrThrow("other_names")));
    _entity.setSurname(cursor.getString(cursor.getColumnIndexOrThrow("surname")));
    _entity.setUsername(cursor.getString(cursor.getColumnIndexOrThrow("username")));
    _entity.setPassword(cursor.getString(cursor.getColumnIndexOrThrow("password")));
    _entity.setSchoolId(cursor.getInt(cursor.getColumnIndexOrThrow("school_id")));
    _entity.setRoleId(cursor.getInt(cursor.getColumnIndexOrThrow("role_id")));
    _entity.setRoleCode(cursor.getString(cursor.getColumnIndexOrThrow("role_code")));
    _entity.setPhoneNumber(cursor.getString(cursor.getColumnIndexOrThrow("phone_number")));
    _entity.setEmail(cursor.getString(cursor.getColumnIndexOrThrow("email")));
    return _entity;
  }
}
