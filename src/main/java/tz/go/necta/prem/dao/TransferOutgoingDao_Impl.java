/*
 * Stores and reads outgoing student transfers in the transfers_outgoing table through Room. insert
 * binds one TransferOutgoing into an INSERT OR ABORT inside its own transaction, so a failed
 * insert leaves no row. getAll joins each transfer to its student and to its destination school.
 * It exposes the result as LiveData that queries again on Room's executor whenever
 * transfers_outgoing, students or schools change. The held RoomDatabase supplies the transaction,
 * the executor and the invalidation tracker for both operations.
 */
package tz.go.necta.prem.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import tz.go.necta.prem.model.Transfer;
import tz.go.necta.prem.model.TransferOutgoing;

@SuppressWarnings("unchecked")
public final class TransferOutgoingDao_Impl implements TransferOutgoingDao {
  private final RoomDatabase __db;

  /**
   * Created once in the constructor and reused by every insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTransferOutgoing;

  public TransferOutgoingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransferOutgoing = new EntityInsertionAdapter<TransferOutgoing>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL in place of an id of 0. Any other value, for example 7, is
        // inserted as 7, and a duplicate key makes OR ABORT throw.
        return "INSERT OR ABORT INTO `transfers_outgoing`(`id`,`remote_id`,`student_id`,`to_school_id`,`transfer_date`,`accept_date`,`is_accepted`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransferOutgoing value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRemoteId());
        stmt.bindLong(3, value.getStudentId());
        stmt.bindLong(4, value.getToSchoolId());
        // Dates are nullable text: a null getter result binds SQL NULL, because bindString does
        // not accept null.
        if (value.getTransferDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTransferDate());
        }
        if (value.getAcceptDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAcceptDate());
        }
        final int _tmp;
        // Acceptance is stored as 1 or 0, and getAll reads any non-zero value back as true.
        _tmp = value.isAccepted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
  }

  @Override
  public void insert(TransferOutgoing transferOutgoing) {
    // If the insert throws, the transaction ends without being marked successful and is rolled
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransferOutgoing.insert(transferOutgoing);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Transfer>> getAll() {
    // Student fields come from students joined on student_id, and school fields come from schools
    // joined on to_school_id, so the school shown is the destination. Because both are inner
    // joins, a transfer missing either row is left out. Rows are sorted by the transfer_date text
    // in descending order, with NULLs last.
    final String _sql = "SELECT t.id,  transfer_date, accept_date, first_name, middle_name, surname, registration_number, psle_number, prem_number, photo, sex, date_of_birth, c.id AS school_id, c.number AS school_number, c.name AS school_name, class_id, is_accepted FROM transfers_outgoing t INNER JOIN students s ON s.id = t.student_id INNER JOIN schools c ON c.id = t.to_school_id ORDER BY transfer_date DESC";
    // The query takes no arguments. The query object is reused across recomputations and released
    // in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Transfer>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Transfer> compute() {
        // The observer is registered on the first computation only. The tracker holds it weakly,
        // so it does not keep this LiveData alive.
        if (_observer == null) {
          // All three joined tables are watched, so a change to a student's name or to a school
          // also refreshes the list.
          _observer = new InvalidationTracker.Observer("transfers_outgoing", "students", "schools") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Marks the result stale so that compute runs again on the executor.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTransferDate = _cursor.getColumnIndexOrThrow("transfer_date");
          final int _cursorIndexOfAcceptDate = _cursor.getColumnIndexOrThrow("accept_date");
          final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
          // The students table names this column middle_name, and its value fills the Transfer's
          // other name.
          final int _cursorIndexOfOtherName = _cursor.getColumnIndexOrThrow("middle_name");
          final int _cursorIndexOfSurname = _cursor.getColumnIndexOrThrow("surname");
          final int _cursorIndexOfRegistrationNumber = _cursor.getColumnIndexOrThrow("registration_number");
          final int _cursorIndexOfPsleNumber = _cursor.getColumnIndexOrThrow("psle_number");
          final int _cursorIndexOfPremNumber = _cursor.getColumnIndexOrThrow("prem_number");
          final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
          final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
          final int _cursorIndexOfDateOfBirth = _cursor.getColumnIndexOrThrow("date_of_birth");
          final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("school_id");
          final int _cursorIndexOfSchoolNumber = _cursor.getColumnIndexOrThrow("school_number");
          final int _cursorIndexOfSchoolName = _cursor.getColumnIndexOrThrow("school_name");
          final int _cursorIndexOfClassId = _cursor.getColumnIndexOrThrow("class_id");
          final int _cursorIndexOfIsAccepted = _cursor.getColumnIndexOrThrow("is_accepted");
          // The list is sized from the row count, so no rows gives an empty list.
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
            final int _tmpSchoolId;
            _tmpSchoolId = _cursor.getInt(_cursorIndexOfSchoolId);
            _item.setSchoolId(_tmpSchoolId);
            final String _tmpSchoolNumber;
            _tmpSchoolNumber = _cursor.getString(_cursorIndexOfSchoolNumber);
            _item.setSchoolNumber(_tmpSchoolNumber);
            final String _tmpSchoolName;
            _tmpSchoolName = _cursor.getString(_cursorIndexOfSchoolName);
            _item.setSchoolName(_tmpSchoolName);
            final int _tmpClassId;
            // A NULL class_id reads as 0 through getInt.
            _tmpClassId = _cursor.getInt(_cursorIndexOfClassId);
            _item.setClassId(_tmpClassId);
            final boolean _tmpIsAccepted;
            // A non-zero value means accepted, matching the 1 or 0 written by bind.
            _tmpIsAccepted = _cursor.getInt(_cursorIndexOfIsAccepted) != 0;
            _item.setAccepted(_tmpIsAccepted);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so a mapping error does not leave it open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query object when this computation object is garbage collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
