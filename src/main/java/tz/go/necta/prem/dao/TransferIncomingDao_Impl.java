/*
 * Stores and reads incoming student transfers in the transfers_incoming table through Room. insert
 * binds every field of a TransferIncoming into one INSERT OR ABORT statement.
 * acceptStudentTransfer marks a row accepted and stamps its accept date through a reusable UPDATE
 * statement. getAll joins each transfer to its school and returns the rows as an observable
 * Transfer list. Both writes run in their own transaction on the held RoomDatabase, so a failing
 * statement leaves the table unchanged, and the list is queried again on the query executor
 * whenever Room reports a change to transfers_incoming or schools.
 */
package tz.go.necta.prem.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import tz.go.necta.prem.model.Transfer;
import tz.go.necta.prem.model.TransferIncoming;

@SuppressWarnings("unchecked")
public final class TransferIncomingDao_Impl implements TransferIncomingDao {
  /**
   * Supplies the transactions, the query executor and the invalidation tracker used by all three
   * operations.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTransferIncoming;

  /**
   * Shared UPDATE statement: acquire hands out the compiled statement and release must follow each
   * use so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfAcceptStudentTransfer;

  public TransferIncomingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransferIncoming = new EntityInsertionAdapter<TransferIncoming>(__db) {
      @Override
      public String createQuery() {
        // The nineteen placeholders are matched in order by the bind indices below. OR ABORT makes
        // a constraint conflict, such as a duplicate key, throw and undo this statement.
        return "INSERT OR ABORT INTO `transfers_incoming`(`id`,`remote_id`,`number`,`student_remote_id`,`registration_number`,`first_name`,`other_name`,`surname`,`sex`,`psle_number`,`prem_number`,`date_of_birth`,`disability_id`,`photo`,`class_id`,`school_id`,`transfer_date`,`accept_date`,`is_accepted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransferIncoming value) {
        // The id is bound exactly as given, so an id of 0 is written as 0.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRemoteId());
        stmt.bindLong(3, value.getNumber());
        stmt.bindLong(4, value.getStudentRemoteId());
        // Each nullable string column binds SQL NULL when its getter returns null, because
        // bindString does not accept a null value.
        if (value.getRegistrationNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRegistrationNumber());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFirstName());
        }
        if (value.getOtherName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOtherName());
        }
        if (value.getSurname() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSurname());
        }
        if (value.getSex() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSex());
        }
        if (value.getPsleNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPsleNumber());
        }
        if (value.getPremNumber() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPremNumber());
        }
        if (value.getDateOfBirth() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDateOfBirth());
        }
        stmt.bindLong(13, value.getDisability_id());
        if (value.getPhoto() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPhoto());
        }
        stmt.bindLong(15, value.getClassId());
        stmt.bindLong(16, value.getSchoolId());
        if (value.getTransferDate() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTransferDate());
        }
        if (value.getAcceptDate() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAcceptDate());
        }
        final int _tmp;
        // SQLite has no boolean type, so acceptance is stored as 1 for true and 0 for false.
        // getAll reads any non-zero value back as true.
        _tmp = value.isAccepted() ? 1 : 0;
        stmt.bindLong(19, _tmp);
      }
    };
    this.__preparedStmtOfAcceptStudentTransfer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the accept date and placeholder 2 is the row id. is_accepted becomes 1
        // whatever its earlier value.
        final String _query = "UPDATE transfers_incoming SET is_accepted = 1, accept_date = ?  WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(TransferIncoming transferIncoming) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the row
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransferIncoming.insert(transferIncoming);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void acceptStudentTransfer(int id, String date) {
    // The statement is acquired before the transaction and released in the finally block after the
    // transaction ends, so it goes back to the shared slot even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfAcceptStudentTransfer.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null date stores NULL in accept_date while still setting is_accepted to 1.
      if (date == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, date);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      // An id that matches no row changes nothing and raises no error, because the affected-row
      // count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfAcceptStudentTransfer.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Transfer>> getAll() {
    // The inner join drops any transfer whose school_id has no matching schools row. ORDER BY
    // compares the stored transfer_date text in descending order, with NULL dates last, so dates
    // written in year-month-day form list newest first.
    final String _sql = "SELECT t.id,  transfer_date, accept_date, first_name, other_name, surname, registration_number, psle_number, prem_number, photo, sex, date_of_birth, c.number AS school_number, is_accepted, c.name AS school_name, class_id, c.id AS school_id FROM transfers_incoming t INNER JOIN schools c ON c.id = t.school_id ORDER BY transfer_date DESC";
    // The query takes no bind arguments, so it is acquired with 0 slots. It is reused by every
    // recomputation until finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on Room's query executor when the LiveData becomes active,
    // and again after each invalidate call.
    return new ComputableLiveData<List<Transfer>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Transfer> compute() {
        // The observer is created on the first computation only, so later runs add no duplicates.
        // The tracker holds it weakly, so it lives only as long as this object keeps its
        // reference.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("transfers_incoming", "schools") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // A change to either joined table marks the list stale and schedules a fresh query.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up once per run. getColumnIndexOrThrow throws if the
          // SELECT list no longer yields a column of that name, for example after an alias is
          // renamed.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTransferDate = _cursor.getColumnIndexOrThrow("transfer_date");
          final int _cursorIndexOfAcceptDate = _cursor.getColumnIndexOrThrow("accept_date");
          final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
          final int _cursorIndexOfOtherName = _cursor.getColumnIndexOrThrow("other_name");
          final int _cursorIndexOfSurname = _cursor.getColumnIndexOrThrow("surname");
          final int _cursorIndexOfRegistrationNumber = _cursor.getColumnIndexOrThrow("registration_number");
          final int _cursorIndexOfPsleNumber = _cursor.getColumnIndexOrThrow("psle_number");
          final int _cursorIndexOfPremNumber = _cursor.getColumnIndexOrThrow("prem_number");
          final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
          final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
          final int _cursorIndexOfDateOfBirth = _cursor.getColumnIndexOrThrow("date_of_birth");
          final int _cursorIndexOfSchoolNumber = _cursor.getColumnIndexOrThrow("school_number");
          final int _cursorIndexOfIsAccepted = _cursor.getColumnIndexOrThrow("is_accepted");
          final int _cursorIndexOfSchoolName = _cursor.getColumnIndexOrThrow("school_name");
          final int _cursorIndexOfClassId = _cursor.getColumnIndexOrThrow("class_id");
          final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("school_id");
          // The list is sized from the row count, so no matching rows gives an empty list, not
          // null.
          final List<Transfer> _result = new ArrayList<Transfer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Transfer _item;
            _item = new Transfer();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTransferDate;
            _tmpTransferDate = _cursor.getString(_cursorIndexOfTransferDate);
            _item.setTransferDate(_tmpTransferDate);
            final String _tmpAcceptDate;
            _tmpAcceptDate = _cursor.getString(_cursorIndexOfAcceptDate);
            _item.setAcceptDate(_tmpAcceptDate);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _item.setFirstName(_tmpFirstName);
            final String _tmpOtherName;
            _tmpOtherName = _cursor.getString(_cursorIndexOfOtherName);
            _item.setOtherName(_tmpOtherName);
            final String _tmpSurname;
            _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
            _item.setSurname(_tmpSurname);
            final String _tmpRegistrationNumber;
            _tmpRegistrationNumber = _cursor.getString(_cursorIndexOfRegistrationNumber);
            _item.setRegistrationNumber(_tmpRegistrationNumber);
            final String _tmpPsleNumber;
            _tmpPsleNumber = _cursor.getString(_cursorIndexOfPsleNumber);
            _item.setPsleNumber(_tmpPsleNumber);
            final String _tmpPremNumber;
            _tmpPremNumber = _cursor.getString(_cursorIndexOfPremNumber);
            _item.setPremNumber(_tmpPremNumber);
            final String _tmpPhoto;
            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            _item.setPhoto(_tmpPhoto);
            final String _tmpSex;
            _tmpSex = _cursor.getString(_cursorIndexOfSex);
            _item.setSex(_tmpSex);
            final String _tmpDateOfBirth;
            _tmpDateOfBirth = _cursor.getString(_cursorIndexOfDateOfBirth);
            _item.setDateOfBirth(_tmpDateOfBirth);
            final String _tmpSchoolNumber;
            _tmpSchoolNumber = _cursor.getString(_cursorIndexOfSchoolNumber);
            _item.setSchoolNumber(_tmpSchoolNumber);
            final boolean _tmpIsAccepted;
            // Any non-zero stored value reads as accepted, which matches the 1 or 0 written by
            // bind and by the UPDATE.
            _tmpIsAccepted = _cursor.getInt(_cursorIndexOfIsAccepted) != 0;
            _item.setAccepted(_tmpIsAccepted);
            final String _tmpSchoolName;
            _tmpSchoolName = _cursor.getString(_cursorIndexOfSchoolName);
            _item.setSchoolName(_tmpSchoolName);
            final int _tmpClassId;
            // getInt yields 0 for a NULL value, so a missing class id appears as 0.
            _tmpClassId = _cursor.getInt(_cursorIndexOfClassId);
            _item.setClassId(_tmpClassId);
            final int _tmpSchoolId;
            _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
            _item.setSchoolId(_tmpSchoolId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping throws, while the query object stays acquired
          // for the next recomputation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query object once this computation object is garbage collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
