/*
 * Maps `Student` objects to and from rows of the SQLite `students` table through Room. The
 * constructor builds three write adapters and two shared delete statements once, and every write
 * method reuses them inside its own database transaction. One-shot reads build a pooled
 * `RoomSQLiteQuery`, copy each cursor row into a model object by column name, and close the cursor
 * and release the query in `finally`. Three reads return `LiveData` that re-runs its query on the
 * query executor whenever the invalidation tracker reports a change to `students`. Those
 * `LiveData` reads hold their bound query until the object is garbage collected. Two of them
 * aggregate counts instead of returning rows.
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
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import tz.go.necta.prem.model.Student;
import tz.go.necta.prem.model.StudentStatistic;
import tz.go.necta.prem.model.StudentStatisticGender;

/**
 * Concrete `StudentDao` whose methods all read or write only the `students` table. The warning
 * suppression covers the adapter fields below, which are declared without a type argument but are
 * assigned `Student` adapters in the constructor.
 */
@SuppressWarnings("unchecked")
public final class StudentDao_Impl extends StudentDao {
  /**
   * Handle that every statement, transaction and cursor goes through. It also supplies the query
   * executor and invalidation tracker used by the `LiveData` reads, so it must be open before any
   * method here is called.
   */
  private final RoomDatabase __db;

  /**
   * `INSERT OR ABORT` adapter, shared by `insert` and `add`. A clash on a unique or primary key
   * makes the call throw instead of replacing or skipping the row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfStudent;

  /**
   * `INSERT OR IGNORE` adapter, used only by `insertStudents`. In a batch, rows that clash on a
   * key are skipped while the rest are still written.
   */
  private final EntityInsertionAdapter __insertionAdapterOfStudent_1;

  /**
   * Deletes by primary key alone; every other field of the passed `Student` is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfStudent;

  /**
   * Rewrites all 38 columns of the row whose `id` equals the `Student`'s `id`.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfStudent;

  /**
   * Compiled once and reused by `deleteAll`. Its SQL removes only the rows of one school, not the
   * whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Compiled once and reused by `deleteByRemoteId`, which matches on the server-side id rather
   * than the local key.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRemoteId;

  /**
   * All adapters and shared statements are built eagerly here but compile their SQL lazily on
   * first use. Constructing this class therefore touches no table.
   */
  public StudentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles `createQuery` once and calls `bind` once per entity on the same
    // statement. The placeholder order in the SQL and the bind indices in `bind` must therefore
    // stay in exact step; swapping two columns in one place silently writes values into the wrong
    // columns.
    this.__insertionAdapterOfStudent = new EntityInsertionAdapter<Student>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns an `id` of 0 into NULL, so a `Student` whose id was never set is
        // written without 0 as its key, while an id of 12 is written as 12. With `OR ABORT`, a key
        // clash fails this statement and surfaces as an exception from `insertAndReturnId`.
        return "INSERT OR ABORT INTO `students`(`id`,`registration_type`,`student_category_id`,`is_tanzanian`,`prem_number`,`remote_id`,`registration_number`,`first_name`,`middle_name`,`surname`,`sex`,`psle_number`,`psle_year`,`registration_date`,`distance_from_home`,`date_of_birth`,`birth_certificate_number`,`disability`,`photo`,`class_id`,`school_id`,`street`,`weight`,`height`,`guardian_first_name`,`guardian_middle_name`,`guardian_surname`,`guardian_relation`,`guardian_phone_number`,`guardian_address`,`guardianPostName`,`guardian_ocupation`,`guardian_email`,`guardian_co`,`guardian_street`,`is_confirmed`,`created`,`modified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Student value) {
        // Indices are 1-based and follow the column list in the SQL: 1 is `id`, 21 is `school_id`,
        // 38 is `modified`. Primitive getters are bound directly. Each object getter gets a null
        // branch because the bind methods do not accept a null value, and `bindNull` stores SQL
        // NULL instead.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRegistrationType());
        stmt.bindLong(3, value.getSudentCategoryId());
        stmt.bindLong(4, value.getIsTanzanian());
        if (value.getPremNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPremNumber());
        }
        if (value.getRemoteId() == null) {
          stmt.bindNull(6);
        } else {
          // `remoteId` is a boxed `Long`, so a student not yet known to the server is stored as
          // NULL rather than 0. A NULL never satisfies `remote_id = ?`, so the lookups and deletes
          // by remote id below never touch such rows.
          stmt.bindLong(6, value.getRemoteId());
        }
        if (value.getRegistrationNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRegistrationNumber());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFirstName());
        }
        if (value.getMiddleName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMiddleName());
        }
        if (value.getSurname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSurname());
        }
        if (value.getSex() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSex());
        }
        if (value.getPsleNumber() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPsleNumber());
        }
        // PSLE year is a primitive, so an unset year is written as 0, not NULL.
        stmt.bindLong(13, value.getPsleYear());
        if (value.getRegistrationDate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRegistrationDate());
        }
        // Float fields are widened to double for binding and are read back with `getFloat` in the
        // queries below.
        stmt.bindDouble(15, value.getDistanceFromHome());
        if (value.getDateOfBirth() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDateOfBirth());
        }
        if (value.getBirthCertificateNumber() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBirthCertificateNumber());
        }
        if (value.getDisability() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDisability());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPhoto());
        }
        // `class_id` and `school_id` are primitive ints, so they are never NULL. The statistics
        // queries filter and group on exactly these two columns.
        stmt.bindLong(20, value.getClassId());
        stmt.bindLong(21, value.getSchoolId());
        if (value.getStreet() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStreet());
        }
        stmt.bindDouble(23, value.getWeight());
        stmt.bindDouble(24, value.getHeight());
        if (value.getGuardianFirstName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getGuardianFirstName());
        }
        if (value.getGuardianMiddleName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getGuardianMiddleName());
        }
        if (value.getGuardianSurname() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getGuardianSurname());
        }
        if (value.getGuardianRelation() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getGuardianRelation());
        }
        if (value.getGuardianPhoneNumber() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getGuardianPhoneNumber());
        }
        if (value.getGuardianAddress() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getGuardianAddress());
        }
        if (value.getGuardianPostName() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getGuardianPostName());
        }
        if (value.getGuardianOcupation() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getGuardianOcupation());
        }
        if (value.getGuardianEmail() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getGuardianEmail());
        }
        if (value.getGuardianCo() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getGuardianCo());
        }
        if (value.getGuardianStreet() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getGuardianStreet());
        }
        // `isConfirmed` is an int flag. `getStudentsBySchool` binds it as 1 or 0, and the
        // statistics queries test it against those two values.
        stmt.bindLong(36, value.getIsConfirmed());
        if (value.getCreated() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getCreated());
        }
        if (value.getModified() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getModified());
        }
      }
    };
    // Identical column list and binding to the `ABORT` adapter; only the conflict clause differs.
    // Any change to the columns or their order has to be repeated in both adapters and in the
    // update adapter.
    this.__insertionAdapterOfStudent_1 = new EntityInsertionAdapter<Student>(__db) {
      @Override
      public String createQuery() {
        // With `OR IGNORE`, a row that clashes on a key is not written and no exception is raised.
        // Its entry in the id list returned to `insertStudents` is -1 instead of a row id.
        return "INSERT OR IGNORE INTO `students`(`id`,`registration_type`,`student_category_id`,`is_tanzanian`,`prem_number`,`remote_id`,`registration_number`,`first_name`,`middle_name`,`surname`,`sex`,`psle_number`,`psle_year`,`registration_date`,`distance_from_home`,`date_of_birth`,`birth_certificate_number`,`disability`,`photo`,`class_id`,`school_id`,`street`,`weight`,`height`,`guardian_first_name`,`guardian_middle_name`,`guardian_surname`,`guardian_relation`,`guardian_phone_number`,`guardian_address`,`guardianPostName`,`guardian_ocupation`,`guardian_email`,`guardian_co`,`guardian_street`,`is_confirmed`,`created`,`modified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Student value) {
        // This binding mirrors the first adapter index for index. A field added to one `bind` body
        // and not the other leaves that placeholder unbound here, which SQLite treats as NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRegistrationType());
        stmt.bindLong(3, value.getSudentCategoryId());
        stmt.bindLong(4, value.getIsTanzanian());
        if (value.getPremNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPremNumber());
        }
        if (value.getRemoteId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getRemoteId());
        }
        if (value.getRegistrationNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRegistrationNumber());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFirstName());
        }
        if (value.getMiddleName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMiddleName());
        }
        if (value.getSurname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSurname());
        }
        if (value.getSex() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSex());
        }
        if (value.getPsleNumber() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPsleNumber());
        }
        stmt.bindLong(13, value.getPsleYear());
        if (value.getRegistrationDate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRegistrationDate());
        }
        stmt.bindDouble(15, value.getDistanceFromHome());
        if (value.getDateOfBirth() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDateOfBirth());
        }
        if (value.getBirthCertificateNumber() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBirthCertificateNumber());
        }
        if (value.getDisability() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDisability());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPhoto());
        }
        stmt.bindLong(20, value.getClassId());
        stmt.bindLong(21, value.getSchoolId());
        if (value.getStreet() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStreet());
        }
        stmt.bindDouble(23, value.getWeight());
        stmt.bindDouble(24, value.getHeight());
        if (value.getGuardianFirstName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getGuardianFirstName());
        }
        if (value.getGuardianMiddleName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getGuardianMiddleName());
        }
        if (value.getGuardianSurname() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getGuardianSurname());
        }
        if (value.getGuardianRelation() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getGuardianRelation());
        }
        if (value.getGuardianPhoneNumber() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getGuardianPhoneNumber());
        }
        if (value.getGuardianAddress() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getGuardianAddress());
        }
        if (value.getGuardianPostName() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getGuardianPostName());
        }
        if (value.getGuardianOcupation() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getGuardianOcupation());
        }
        if (value.getGuardianEmail() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getGuardianEmail());
        }
        if (value.getGuardianCo() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getGuardianCo());
        }
        if (value.getGuardianStreet() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getGuardianStreet());
        }
        stmt.bindLong(36, value.getIsConfirmed());
        if (value.getCreated() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getCreated());
        }
        if (value.getModified() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getModified());
        }
      }
    };
    // Only the key is bound, so deleting a `Student` whose `id` is 0 or absent from the table
    // removes nothing and raises no error.
    this.__deletionAdapterOfStudent = new EntityDeletionOrUpdateAdapter<Student>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `students` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Student value) {
        // Position 1 is the only placeholder in the `DELETE` above.
        stmt.bindLong(1, value.getId());
      }
    };
    // Shared by both `update` overloads. `handle` and `handleMultiple` rebind and re-execute this
    // one compiled statement for each `Student`.
    this.__updateAdapterOfStudent = new EntityDeletionOrUpdateAdapter<Student>(__db) {
      @Override
      public String createQuery() {
        // The `SET` list also writes `id`, bound to the same value as the `WHERE` key, so the key
        // never changes through this statement. `OR ABORT` makes a clash on another unique column
        // fail the update instead of replacing a row.
        return "UPDATE OR ABORT `students` SET `id` = ?,`registration_type` = ?,`student_category_id` = ?,`is_tanzanian` = ?,`prem_number` = ?,`remote_id` = ?,`registration_number` = ?,`first_name` = ?,`middle_name` = ?,`surname` = ?,`sex` = ?,`psle_number` = ?,`psle_year` = ?,`registration_date` = ?,`distance_from_home` = ?,`date_of_birth` = ?,`birth_certificate_number` = ?,`disability` = ?,`photo` = ?,`class_id` = ?,`school_id` = ?,`street` = ?,`weight` = ?,`height` = ?,`guardian_first_name` = ?,`guardian_middle_name` = ?,`guardian_surname` = ?,`guardian_relation` = ?,`guardian_phone_number` = ?,`guardian_address` = ?,`guardianPostName` = ?,`guardian_ocupation` = ?,`guardian_email` = ?,`guardian_co` = ?,`guardian_street` = ?,`is_confirmed` = ?,`created` = ?,`modified` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Student value) {
        // Indices 1 to 38 repeat the insert binding exactly; one more index, 39, feeds the `WHERE`
        // clause at the end of the SQL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRegistrationType());
        stmt.bindLong(3, value.getSudentCategoryId());
        stmt.bindLong(4, value.getIsTanzanian());
        if (value.getPremNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPremNumber());
        }
        if (value.getRemoteId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getRemoteId());
        }
        if (value.getRegistrationNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRegistrationNumber());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFirstName());
        }
        if (value.getMiddleName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMiddleName());
        }
        if (value.getSurname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSurname());
        }
        if (value.getSex() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSex());
        }
        if (value.getPsleNumber() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPsleNumber());
        }
        stmt.bindLong(13, value.getPsleYear());
        if (value.getRegistrationDate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRegistrationDate());
        }
        stmt.bindDouble(15, value.getDistanceFromHome());
        if (value.getDateOfBirth() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDateOfBirth());
        }
        if (value.getBirthCertificateNumber() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBirthCertificateNumber());
        }
        if (value.getDisability() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDisability());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPhoto());
        }
        stmt.bindLong(20, value.getClassId());
        stmt.bindLong(21, value.getSchoolId());
        if (value.getStreet() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStreet());
        }
        stmt.bindDouble(23, value.getWeight());
        stmt.bindDouble(24, value.getHeight());
        if (value.getGuardianFirstName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getGuardianFirstName());
        }
        if (value.getGuardianMiddleName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getGuardianMiddleName());
        }
        if (value.getGuardianSurname() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getGuardianSurname());
        }
        if (value.getGuardianRelation() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getGuardianRelation());
        }
        if (value.getGuardianPhoneNumber() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getGuardianPhoneNumber());
        }
        if (value.getGuardianAddress() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getGuardianAddress());
        }
        if (value.getGuardianPostName() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getGuardianPostName());
        }
        if (value.getGuardianOcupation() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getGuardianOcupation());
        }
        if (value.getGuardianEmail() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getGuardianEmail());
        }
        if (value.getGuardianCo() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getGuardianCo());
        }
        if (value.getGuardianStreet() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getGuardianStreet());
        }
        stmt.bindLong(36, value.getIsConfirmed());
        if (value.getCreated() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getCreated());
        }
        if (value.getModified() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getModified());
        }
        // Placeholder 39 is the `WHERE id`. An unbound parameter is NULL in SQLite and `id = NULL`
        // matches no row, so without this bind the update would change nothing. For a `Student`
        // whose id is not in the table, nothing changes and no error is raised.
        stmt.bindLong(39, value.getId());
      }
    };
    // Shared statements compile their SQL once. `acquire` hands back the cached compiled copy
    // while no other caller holds it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The `?` is bound per call in `deleteAll`; rows of other schools are left untouched.
        String _query = "DELETE FROM students WHERE school_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByRemoteId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is bound from `deleteByRemoteId`'s argument.
        String _query = "DELETE from students where remote_id =?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id SQLite reports for the new row. A key clash throws out of
   * `insertAndReturnId` before `setTransactionSuccessful`, so the `finally` ends the transaction
   * uncommitted and nothing is stored.
   */
  @Override
  public long insert(Student student) {
    // The three transaction calls must stay in this order: begin, mark successful only after the
    // write returns, end in `finally`. A transaction ended without the success mark is rolled
    // back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfStudent.insertAndReturnId(student);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the whole list in one transaction through the `OR IGNORE` adapter. The returned ids
   * follow list order, with -1 for each skipped row. For example, three students where the second
   * clashes give `[rowA, -1, rowC]`. An empty list writes nothing and returns an empty list.
   */
  @Override
  public List<Long> insertStudents(List<Student> students) {
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfStudent_1.insertAndReturnIdsList(students);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same adapter and transaction pattern as `insert`, so the two calls behave
   * identically, including the exception on a key clash.
   */
  @Override
  public long add(Student student) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfStudent.insertAndReturnId(student);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * A failure inside `handle` skips `setTransactionSuccessful`, and the delete is rolled back.
   */
  @Override
  public void delete(Student student) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfStudent.handle(student);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Every `Student` in the list is updated inside one transaction. An exception on any element
   * rolls back the updates already applied to earlier elements, so the list is written all or
   * nothing.
   */
  @Override
  public void update(List<Student> students) {
    __db.beginTransaction();
    try {
      __updateAdapterOfStudent.handleMultiple(students);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-row form of the update. The `int` count from `handle` is discarded, so the caller
   * cannot tell whether a row matched.
   */
  @Override
  public void update(Student student) {
    __db.beginTransaction();
    try {
      __updateAdapterOfStudent.handle(student);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs `StudentDao`'s own `insertOrUpdate` body inside a transaction opened here. Every read and
   * write that body issues through this DAO joins this transaction and commits together, or rolls
   * back together if it throws.
   */
  @Override
  public void insertOrUpdate(List<Student> students) {
    __db.beginTransaction();
    try {
      super.insertOrUpdate(students);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes only the rows whose `school_id` equals `schoolId`. A school with no rows deletes
   * nothing and is not an error.
   */
  @Override
  public void deleteAll(int schoolId) {
    // The statement is acquired before the transaction and released in `finally` after
    // `endTransaction`. It therefore goes back to the shared slot on both success and failure, so
    // the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The `int` argument is widened to `long` for binding. A value that matches no `school_id`
      // simply affects zero rows.
      _stmt.bindLong(_argIndex, schoolId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Removes every row whose `remote_id` equals the argument. Rows whose `remote_id` is NULL never
   * match.
   */
  @Override
  public void deleteByRemoteId(int studentRemoteId) {
    // The statement is acquired, used and released in the same order as in `deleteAll`, for the
    // same reason.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRemoteId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, studentRemoteId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByRemoteId.release(_stmt);
    }
  }

  /**
   * Returns the first row whose `remote_id` matches, or null when none does. The query has no
   * `ORDER BY`, so if several rows share a remote id, which one is returned is not fixed.
   */
  @Override
  public Student getStudentByRemoteId(long remoteId) {
    final String _sql = "SELECT * FROM students WHERE remote_id = ?";
    // The second argument is the number of placeholders in `_sql`. The pooled query must be
    // released after use, which the `finally` below does even if mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, remoteId);
    // This query runs outside any transaction opened here, so it sees whatever has been committed,
    // or the caller's own open transaction if there is one.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read.
      // `getColumnIndexOrThrow` throws if a column is missing, so renaming a column in the table
      // means changing these names too.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRegistrationType = _cursor.getColumnIndexOrThrow("registration_type");
      final int _cursorIndexOfSudentCategoryId = _cursor.getColumnIndexOrThrow("student_category_id");
      final int _cursorIndexOfIsTanzanian = _cursor.getColumnIndexOrThrow("is_tanzanian");
      final int _cursorIndexOfPremNumber = _cursor.getColumnIndexOrThrow("prem_number");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remote_id");
      final int _cursorIndexOfRegistrationNumber = _cursor.getColumnIndexOrThrow("registration_number");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
      final int _cursorIndexOfMiddleName = _cursor.getColumnIndexOrThrow("middle_name");
      final int _cursorIndexOfSurname = _cursor.getColumnIndexOrThrow("surname");
      final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
      final int _cursorIndexOfPsleNumber = _cursor.getColumnIndexOrThrow("psle_number");
      final int _cursorIndexOfPsleYear = _cursor.getColumnIndexOrThrow("psle_year");
      final int _cursorIndexOfRegistrationDate = _cursor.getColumnIndexOrThrow("registration_date");
      final int _cursorIndexOfDistanceFromHome = _cursor.getColumnIndexOrThrow("distance_from_home");
      final int _cursorIndexOfDateOfBirth = _cursor.getColumnIndexOrThrow("date_of_birth");
      final int _cursorIndexOfBirthCertificateNumber = _cursor.getColumnIndexOrThrow("birth_certificate_number");
      final int _cursorIndexOfDisability = _cursor.getColumnIndexOrThrow("disability");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfClassId = _cursor.getColumnIndexOrThrow("class_id");
      final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("school_id");
      final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfGuardianFirstName = _cursor.getColumnIndexOrThrow("guardian_first_name");
      final int _cursorIndexOfGuardianMiddleName = _cursor.getColumnIndexOrThrow("guardian_middle_name");
      final int _cursorIndexOfGuardianSurname = _cursor.getColumnIndexOrThrow("guardian_surname");
      final int _cursorIndexOfGuardianRelation = _cursor.getColumnIndexOrThrow("guardian_relation");
      final int _cursorIndexOfGuardianPhoneNumber = _cursor.getColumnIndexOrThrow("guardian_phone_number");
      final int _cursorIndexOfGuardianAddress = _cursor.getColumnIndexOrThrow("guardian_address");
      final int _cursorIndexOfGuardianPostName = _cursor.getColumnIndexOrThrow("guardianPostName");
      final int _cursorIndexOfGuardianOcupation = _cursor.getColumnIndexOrThrow("guardian_ocupation");
      final int _cursorIndexOfGuardianEmail = _cursor.getColumnIndexOrThrow("guardian_email");
      final int _cursorIndexOfGuardianCo = _cursor.getColumnIndexOrThrow("guardian_co");
      final int _cursorIndexOfGuardianStreet = _cursor.getColumnIndexOrThrow("guardian_street");
      final int _cursorIndexOfIsConfirmed = _cursor.getColumnIndexOrThrow("is_confirmed");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      final Student _result;
      // Only the first row is mapped. When the cursor is empty, `moveToFirst` returns false and
      // the method returns null rather than an empty `Student`.
      if(_cursor.moveToFirst()) {
        _result = new Student();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setRegistrationType(_cursor.getInt(_cursorIndexOfRegistrationType));
        _result.setSudentCategoryId(_cursor.getInt(_cursorIndexOfSudentCategoryId));
        _result.setIsTanzanian(_cursor.getInt(_cursorIndexOfIsTanzanian));
        final String _tmpPremNumber;
        _tmpPremNumber = _cursor.getString(_cursorIndexOfPremNumber);
        _result.setPremNumber(_tmpPremNumber);
        final Long _tmpRemoteId;
        // `remote_id` is tested with `isNull` first because `getLong` has no way to return NULL.
        // The text columns need no such test, since `getString` returns null for a NULL column.
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        }
        _result.setRemoteId(_tmpRemoteId);
        final String _tmpRegistrationNumber;
        _tmpRegistrationNumber = _cursor.getString(_cursorIndexOfRegistrationNumber);
        _result.setRegistrationNumber(_tmpRegistrationNumber);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _result.setFirstName(_tmpFirstName);
        final String _tmpMiddleName;
        _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
        _result.setMiddleName(_tmpMiddleName);
        final String _tmpSurname;
        _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
        _result.setSurname(_tmpSurname);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        _result.setSex(_tmpSex);
        final String _tmpPsleNumber;
        _tmpPsleNumber = _cursor.getString(_cursorIndexOfPsleNumber);
        _result.setPsleNumber(_tmpPsleNumber);
        _result.setPsleYear(_cursor.getInt(_cursorIndexOfPsleYear));
        final String _tmpRegistrationDate;
        _tmpRegistrationDate = _cursor.getString(_cursorIndexOfRegistrationDate);
        _result.setRegistrationDate(_tmpRegistrationDate);
        // REAL columns are read with `getFloat` to fit the `float` fields. A value bound as double
        // comes back narrowed to float precision.
        _result.setDistanceFromHome(_cursor.getFloat(_cursorIndexOfDistanceFromHome));
        final String _tmpDateOfBirth;
        _tmpDateOfBirth = _cursor.getString(_cursorIndexOfDateOfBirth);
        _result.setDateOfBirth(_tmpDateOfBirth);
        final String _tmpBirthCertificateNumber;
        _tmpBirthCertificateNumber = _cursor.getString(_cursorIndexOfBirthCertificateNumber);
        _result.setBirthCertificateNumber(_tmpBirthCertificateNumber);
        final String _tmpDisability;
        _tmpDisability = _cursor.getString(_cursorIndexOfDisability);
        _result.setDisability(_tmpDisability);
        final String _tmpPhoto;
        _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        _result.setPhoto(_tmpPhoto);
        _result.setClassId(_cursor.getInt(_cursorIndexOfClassId));
        _result.setSchoolId(_cursor.getInt(_cursorIndexOfSchoolId));
        final String _tmpStreet;
        _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
        _result.setStreet(_tmpStreet);
        _result.setWeight(_cursor.getFloat(_cursorIndexOfWeight));
        _result.setHeight(_cursor.getFloat(_cursorIndexOfHeight));
        final String _tmpGuardianFirstName;
        _tmpGuardianFirstName = _cursor.getString(_cursorIndexOfGuardianFirstName);
        _result.setGuardianFirstName(_tmpGuardianFirstName);
        final String _tmpGuardianMiddleName;
        _tmpGuardianMiddleName = _cursor.getString(_cursorIndexOfGuardianMiddleName);
        _result.setGuardianMiddleName(_tmpGuardianMiddleName);
        final String _tmpGuardianSurname;
        _tmpGuardianSurname = _cursor.getString(_cursorIndexOfGuardianSurname);
        _result.setGuardianSurname(_tmpGuardianSurname);
        final String _tmpGuardianRelation;
        _tmpGuardianRelation = _cursor.getString(_cursorIndexOfGuardianRelation);
        _result.setGuardianRelation(_tmpGuardianRelation);
        final String _tmpGuardianPhoneNumber;
        _tmpGuardianPhoneNumber = _cursor.getString(_cursorIndexOfGuardianPhoneNumber);
        _result.setGuardianPhoneNumber(_tmpGuardianPhoneNumber);
        final String _tmpGuardianAddress;
        _tmpGuardianAddress = _cursor.getString(_cursorIndexOfGuardianAddress);
        _result.setGuardianAddress(_tmpGuardianAddress);
        final String _tmpGuardianPostName;
        _tmpGuardianPostName = _cursor.getString(_cursorIndexOfGuardianPostName);
        _result.setGuardianPostName(_tmpGuardianPostName);
        final String _tmpGuardianOcupation;
        _tmpGuardianOcupation = _cursor.getString(_cursorIndexOfGuardianOcupation);
        _result.setGuardianOcupation(_tmpGuardianOcupation);
        final String _tmpGuardianEmail;
        _tmpGuardianEmail = _cursor.getString(_cursorIndexOfGuardianEmail);
        _result.setGuardianEmail(_tmpGuardianEmail);
        final String _tmpGuardianCo;
        _tmpGuardianCo = _cursor.getString(_cursorIndexOfGuardianCo);
        _result.setGuardianCo(_tmpGuardianCo);
        final String _tmpGuardianStreet;
        _tmpGuardianStreet = _cursor.getString(_cursorIndexOfGuardianStreet);
        _result.setGuardianStreet(_tmpGuardianStreet);
        _result.setIsConfirmed(_cursor.getInt(_cursorIndexOfIsConfirmed));
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        _result.setCreated(_tmpCreated);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        _result.setModified(_tmpModified);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query returns to the pool, and both run even when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every student in the table as a fully mapped list.
   */
  @Override
  public List<Student> getAll() {
    // SQLite parses the word after the table name as a table alias. The query therefore selects
    // all rows with no filter and no guaranteed order.
    final String _sql = "SELECT * FROM students sex";
    // No placeholders, hence a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRegistrationType = _cursor.getColumnIndexOrThrow("registration_type");
      final int _cursorIndexOfSudentCategoryId = _cursor.getColumnIndexOrThrow("student_category_id");
      final int _cursorIndexOfIsTanzanian = _cursor.getColumnIndexOrThrow("is_tanzanian");
      final int _cursorIndexOfPremNumber = _cursor.getColumnIndexOrThrow("prem_number");
      final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remote_id");
      final int _cursorIndexOfRegistrationNumber = _cursor.getColumnIndexOrThrow("registration_number");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
      final int _cursorIndexOfMiddleName = _cursor.getColumnIndexOrThrow("middle_name");
      final int _cursorIndexOfSurname = _cursor.getColumnIndexOrThrow("surname");
      final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
      final int _cursorIndexOfPsleNumber = _cursor.getColumnIndexOrThrow("psle_number");
      final int _cursorIndexOfPsleYear = _cursor.getColumnIndexOrThrow("psle_year");
      final int _cursorIndexOfRegistrationDate = _cursor.getColumnIndexOrThrow("registration_date");
      final int _cursorIndexOfDistanceFromHome = _cursor.getColumnIndexOrThrow("distance_from_home");
      final int _cursorIndexOfDateOfBirth = _cursor.getColumnIndexOrThrow("date_of_birth");
      final int _cursorIndexOfBirthCertificateNumber = _cursor.getColumnIndexOrThrow("birth_certificate_number");
      final int _cursorIndexOfDisability = _cursor.getColumnIndexOrThrow("disability");
      final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
      final int _cursorIndexOfClassId = _cursor.getColumnIndexOrThrow("class_id");
      final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("school_id");
      final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfGuardianFirstName = _cursor.getColumnIndexOrThrow("guardian_first_name");
      final int _cursorIndexOfGuardianMiddleName = _cursor.getColumnIndexOrThrow("guardian_middle_name");
      final int _cursorIndexOfGuardianSurname = _cursor.getColumnIndexOrThrow("guardian_surname");
      final int _cursorIndexOfGuardianRelation = _cursor.getColumnIndexOrThrow("guardian_relation");
      final int _cursorIndexOfGuardianPhoneNumber = _cursor.getColumnIndexOrThrow("guardian_phone_number");
      final int _cursorIndexOfGuardianAddress = _cursor.getColumnIndexOrThrow("guardian_address");
      final int _cursorIndexOfGuardianPostName = _cursor.getColumnIndexOrThrow("guardianPostName");
      final int _cursorIndexOfGuardianOcupation = _cursor.getColumnIndexOrThrow("guardian_ocupation");
      final int _cursorIndexOfGuardianEmail = _cursor.getColumnIndexOrThrow("guardian_email");
      final int _cursorIndexOfGuardianCo = _cursor.getColumnIndexOrThrow("guardian_co");
      final int _cursorIndexOfGuardianStreet = _cursor.getColumnIndexOrThrow("guardian_street");
      final int _cursorIndexOfIsConfirmed = _cursor.getColumnIndexOrThrow("is_confirmed");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      // The list is sized to the row count up front. An empty table gives an empty list, never
      // null.
      final List<Student> _result = new ArrayList<Student>(_cursor.getCount());
      // Each iteration builds a fresh `Student`, so returned objects share no state with one
      // another.
      while(_cursor.moveToNext()) {
        final Student _item;
        _item = new Student();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setRegistrationType(_cursor.getInt(_cursorIndexOfRegistrationType));
        _item.setSudentCategoryId(_cursor.getInt(_cursorIndexOfSudentCategoryId));
        _item.setIsTanzanian(_cursor.getInt(_cursorIndexOfIsTanzanian));
        final String _tmpPremNumber;
        _tmpPremNumber = _cursor.getString(_cursorIndexOfPremNumber);
        _item.setPremNumber(_tmpPremNumber);
        final Long _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        }
        _item.setRemoteId(_tmpRemoteId);
        final String _tmpRegistrationNumber;
        _tmpRegistrationNumber = _cursor.getString(_cursorIndexOfRegistrationNumber);
        _item.setRegistrationNumber(_tmpRegistrationNumber);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirstName(_tmpFirstName);
        final String _tmpMiddleName;
        _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
        _item.setMiddleName(_tmpMiddleName);
        final String _tmpSurname;
        _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
        _item.setSurname(_tmpSurname);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        _item.setSex(_tmpSex);
        final String _tmpPsleNumber;
        _tmpPsleNumber = _cursor.getString(_cursorIndexOfPsleNumber);
        _item.setPsleNumber(_tmpPsleNumber);
        _item.setPsleYear(_cursor.getInt(_cursorIndexOfPsleYear));
        final String _tmpRegistrationDate;
        _tmpRegistrationDate = _cursor.getString(_cursorIndexOfRegistrationDate);
        _item.setRegistrationDate(_tmpRegistrationDate);
        _item.setDistanceFromHome(_cursor.getFloat(_cursorIndexOfDistanceFromHome));
        final String _tmpDateOfBirth;
        _tmpDateOfBirth = _cursor.getString(_cursorIndexOfDateOfBirth);
        _item.setDateOfBirth(_tmpDateOfBirth);
        final String _tmpBirthCertificateNumber;
        _tmpBirthCertificateNumber = _cursor.getString(_cursorIndexOfBirthCertificateNumber);
        _item.setBirthCertificateNumber(_tmpBirthCertificateNumber);
        final String _tmpDisability;
        _tmpDisability = _cursor.getString(_cursorIndexOfDisability);
        _item.setDisability(_tmpDisability);
        final String _tmpPhoto;
        _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        _item.setPhoto(_tmpPhoto);
        _item.setClassId(_cursor.getInt(_cursorIndexOfClassId));
        _item.setSchoolId(_cursor.getInt(_cursorIndexOfSchoolId));
        final String _tmpStreet;
        _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
        _item.setStreet(_tmpStreet);
        _item.setWeight(_cursor.getFloat(_cursorIndexOfWeight));
        _item.setHeight(_cursor.getFloat(_cursorIndexOfHeight));
        final String _tmpGuardianFirstName;
        _tmpGuardianFirstName = _cursor.getString(_cursorIndexOfGuardianFirstName);
        _item.setGuardianFirstName(_tmpGuardianFirstName);
        final String _tmpGuardianMiddleName;
        _tmpGuardianMiddleName = _cursor.getString(_cursorIndexOfGuardianMiddleName);
        _item.setGuardianMiddleName(_tmpGuardianMiddleName);
        final String _tmpGuardianSurname;
        _tmpGuardianSurname = _cursor.getString(_cursorIndexOfGuardianSurname);
        _item.setGuardianSurname(_tmpGuardianSurname);
        final String _tmpGuardianRelation;
        _tmpGuardianRelation = _cursor.getString(_cursorIndexOfGuardianRelation);
        _item.setGuardianRelation(_tmpGuardianRelation);
        final String _tmpGuardianPhoneNumber;
        _tmpGuardianPhoneNumber = _cursor.getString(_cursorIndexOfGuardianPhoneNumber);
        _item.setGuardianPhoneNumber(_tmpGuardianPhoneNumber);
        final String _tmpGuardianAddress;
        _tmpGuardianAddress = _cursor.getString(_cursorIndexOfGuardianAddress);
        _item.setGuardianAddress(_tmpGuardianAddress);
        final String _tmpGuardianPostName;
        _tmpGuardianPostName = _cursor.getString(_cursorIndexOfGuardianPostName);
        _item.setGuardianPostName(_tmpGuardianPostName);
        final String _tmpGuardianOcupation;
        _tmpGuardianOcupation = _cursor.getString(_cursorIndexOfGuardianOcupation);
        _item.setGuardianOcupation(_tmpGuardianOcupation);
        final String _tmpGuardianEmail;
        _tmpGuardianEmail = _cursor.getString(_cursorIndexOfGuardianEmail);
        _item.setGuardianEmail(_tmpGuardianEmail);
        final String _tmpGuardianCo;
        _tmpGuardianCo = _cursor.getString(_cursorIndexOfGuardianCo);
        _item.setGuardianCo(_tmpGuardianCo);
        final String _tmpGuardianStreet;
        _tmpGuardianStreet = _cursor.getString(_cursorIndexOfGuardianStreet);
        _item.setGuardianStreet(_tmpGuardianStreet);
        _item.setIsConfirmed(_cursor.getInt(_cursorIndexOfIsConfirmed));
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        _item.setCreated(_tmpCreated);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        _item.setModified(_tmpModified);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns `LiveData` holding one school's students with the given confirmation state. Nothing
   * runs until the `LiveData` has an active observer; the query then runs on the database's query
   * executor, off the caller's thread.
   */
  @Override
  public LiveData<List<Student>> getStudentsBySchool(int schoolId, boolean isConfirmed) {
    // Rows are sorted by `sex` descending, then by first, middle and surname ascending. With
    // values such as 'M' and 'F', all 'M' rows come before 'F' rows, and each group is in name
    // order.
    final String _sql = "SELECT * FROM students WHERE school_id = ? AND is_confirmed = ? ORDER BY sex DESC , first_name, middle_name, surname";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, schoolId);
    _argIndex = 2;
    final int _tmp;
    // SQLite has no boolean type, so `true` binds 1 and `false` binds 0, the same values stored in
    // `is_confirmed` and tested by the statistics queries.
    _tmp = isConfirmed ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The bound statement is captured by this object and reused by every `compute`. Its arguments
    // are fixed when this method is called, so a different school needs a new call.
    return new ComputableLiveData<List<Student>>(__db.getQueryExecutor()) {
      // Kept in a field so the weakly registered observer stays reachable for as long as this
      // `LiveData` object is.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Student> compute() {
        // The observer is created and registered on the first `compute` only. Later recomputations
        // skip this block and reuse it.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("students") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any committed write to `students`, through this DAO or otherwise, marks the value
              // stale and schedules another `compute` with the same bound arguments.
              invalidate();
            }
          };
          // Registered weakly, so the tracker does not keep this `LiveData` alive once nothing
          // else references it.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each run re-executes the same bound query and maps a fresh list, so observers receive a
        // new list object every time.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfRegistrationType = _cursor.getColumnIndexOrThrow("registration_type");
          final int _cursorIndexOfSudentCategoryId = _cursor.getColumnIndexOrThrow("student_category_id");
          final int _cursorIndexOfIsTanzanian = _cursor.getColumnIndexOrThrow("is_tanzanian");
          final int _cursorIndexOfPremNumber = _cursor.getColumnIndexOrThrow("prem_number");
          final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("remote_id");
          final int _cursorIndexOfRegistrationNumber = _cursor.getColumnIndexOrThrow("registration_number");
          final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
          final int _cursorIndexOfMiddleName = _cursor.getColumnIndexOrThrow("middle_name");
          final int _cursorIndexOfSurname = _cursor.getColumnIndexOrThrow("surname");
          final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
          final int _cursorIndexOfPsleNumber = _cursor.getColumnIndexOrThrow("psle_number");
          final int _cursorIndexOfPsleYear = _cursor.getColumnIndexOrThrow("psle_year");
          final int _cursorIndexOfRegistrationDate = _cursor.getColumnIndexOrThrow("registration_date");
          final int _cursorIndexOfDistanceFromHome = _cursor.getColumnIndexOrThrow("distance_from_home");
          final int _cursorIndexOfDateOfBirth = _cursor.getColumnIndexOrThrow("date_of_birth");
          final int _cursorIndexOfBirthCertificateNumber = _cursor.getColumnIndexOrThrow("birth_certificate_number");
          final int _cursorIndexOfDisability = _cursor.getColumnIndexOrThrow("disability");
          final int _cursorIndexOfPhoto = _cursor.getColumnIndexOrThrow("photo");
          final int _cursorIndexOfClassId = _cursor.getColumnIndexOrThrow("class_id");
          final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("school_id");
          final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
          final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
          final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
          final int _cursorIndexOfGuardianFirstName = _cursor.getColumnIndexOrThrow("guardian_first_name");
          final int _cursorIndexOfGuardianMiddleName = _cursor.getColumnIndexOrThrow("guardian_middle_name");
          final int _cursorIndexOfGuardianSurname = _cursor.getColumnIndexOrThrow("guardian_surname");
          final int _cursorIndexOfGuardianRelation = _cursor.getColumnIndexOrThrow("guardian_relation");
          final int _cursorIndexOfGuardianPhoneNumber = _cursor.getColumnIndexOrThrow("guardian_phone_number");
          final int _cursorIndexOfGuardianAddress = _cursor.getColumnIndexOrThrow("guardian_address");
          final int _cursorIndexOfGuardianPostName = _cursor.getColumnIndexOrThrow("guardianPostName");
          final int _cursorIndexOfGuardianOcupation = _cursor.getColumnIndexOrThrow("guardian_ocupation");
          final int _cursorIndexOfGuardianEmail = _cursor.getColumnIndexOrThrow("guardian_email");
          final int _cursorIndexOfGuardianCo = _cursor.getColumnIndexOrThrow("guardian_co");
          final int _cursorIndexOfGuardianStreet = _cursor.getColumnIndexOrThrow("guardian_street");
          final int _cursorIndexOfIsConfirmed = _cursor.getColumnIndexOrThrow("is_confirmed");
          final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
          final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
          // A school with no matching students yields an empty list, not null.
          final List<Student> _result = new ArrayList<Student>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Student _item;
            _item = new Student();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setRegistrationType(_cursor.getInt(_cursorIndexOfRegistrationType));
            _item.setSudentCategoryId(_cursor.getInt(_cursorIndexOfSudentCategoryId));
            _item.setIsTanzanian(_cursor.getInt(_cursorIndexOfIsTanzanian));
            final String _tmpPremNumber;
            _tmpPremNumber = _cursor.getString(_cursorIndexOfPremNumber);
            _item.setPremNumber(_tmpPremNumber);
            final Long _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
            }
            _item.setRemoteId(_tmpRemoteId);
            final String _tmpRegistrationNumber;
            _tmpRegistrationNumber = _cursor.getString(_cursorIndexOfRegistrationNumber);
            _item.setRegistrationNumber(_tmpRegistrationNumber);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _item.setFirstName(_tmpFirstName);
            final String _tmpMiddleName;
            _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
            _item.setMiddleName(_tmpMiddleName);
            final String _tmpSurname;
            _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
            _item.setSurname(_tmpSurname);
            final String _tmpSex;
            _tmpSex = _cursor.getString(_cursorIndexOfSex);
            _item.setSex(_tmpSex);
            final String _tmpPsleNumber;
            _tmpPsleNumber = _cursor.getString(_cursorIndexOfPsleNumber);
            _item.setPsleNumber(_tmpPsleNumber);
            _item.setPsleYear(_cursor.getInt(_cursorIndexOfPsleYear));
            final String _tmpRegistrationDate;
            _tmpRegistrationDate = _cursor.getString(_cursorIndexOfRegistrationDate);
            _item.setRegistrationDate(_tmpRegistrationDate);
            _item.setDistanceFromHome(_cursor.getFloat(_cursorIndexOfDistanceFromHome));
            final String _tmpDateOfBirth;
            _tmpDateOfBirth = _cursor.getString(_cursorIndexOfDateOfBirth);
            _item.setDateOfBirth(_tmpDateOfBirth);
            final String _tmpBirthCertificateNumber;
            _tmpBirthCertificateNumber = _cursor.getString(_cursorIndexOfBirthCertificateNumber);
            _item.setBirthCertificateNumber(_tmpBirthCertificateNumber);
            final String _tmpDisability;
            _tmpDisability = _cursor.getString(_cursorIndexOfDisability);
            _item.setDisability(_tmpDisability);
            final String _tmpPhoto;
            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            _item.setPhoto(_tmpPhoto);
            _item.setClassId(_cursor.getInt(_cursorIndexOfClassId));
            _item.setSchoolId(_cursor.getInt(_cursorIndexOfSchoolId));
            final String _tmpStreet;
            _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
            _item.setStreet(_tmpStreet);
            _item.setWeight(_cursor.getFloat(_cursorIndexOfWeight));
            _item.setHeight(_cursor.getFloat(_cursorIndexOfHeight));
            final String _tmpGuardianFirstName;
            _tmpGuardianFirstName = _cursor.getString(_cursorIndexOfGuardianFirstName);
            _item.setGuardianFirstName(_tmpGuardianFirstName);
            final String _tmpGuardianMiddleName;
            _tmpGuardianMiddleName = _cursor.getString(_cursorIndexOfGuardianMiddleName);
            _item.setGuardianMiddleName(_tmpGuardianMiddleName);
            final String _tmpGuardianSurname;
            _tmpGuardianSurname = _cursor.getString(_cursorIndexOfGuardianSurname);
            _item.setGuardianSurname(_tmpGuardianSurname);
            final String _tmpGuardianRelation;
            _tmpGuardianRelation = _cursor.getString(_cursorIndexOfGuardianRelation);
            _item.setGuardianRelation(_tmpGuardianRelation);
            final String _tmpGuardianPhoneNumber;
            _tmpGuardianPhoneNumber = _cursor.getString(_cursorIndexOfGuardianPhoneNumber);
            _item.setGuardianPhoneNumber(_tmpGuardianPhoneNumber);
            final String _tmpGuardianAddress;
            _tmpGuardianAddress = _cursor.getString(_cursorIndexOfGuardianAddress);
            _item.setGuardianAddress(_tmpGuardianAddress);
            final String _tmpGuardianPostName;
            _tmpGuardianPostName = _cursor.getString(_cursorIndexOfGuardianPostName);
            _item.setGuardianPostName(_tmpGuardianPostName);
            final String _tmpGuardianOcupation;
            _tmpGuardianOcupation = _cursor.getString(_cursorIndexOfGuardianOcupation);
            _item.setGuardianOcupation(_tmpGuardianOcupation);
            final String _tmpGuardianEmail;
            _tmpGuardianEmail = _cursor.getString(_cursorIndexOfGuardianEmail);
            _item.setGuardianEmail(_tmpGuardianEmail);
            final String _tmpGuardianCo;
            _tmpGuardianCo = _cursor.getString(_cursorIndexOfGuardianCo);
            _item.setGuardianCo(_tmpGuardianCo);
            final String _tmpGuardianStreet;
            _tmpGuardianStreet = _cursor.getString(_cursorIndexOfGuardianStreet);
            _item.setGuardianStreet(_tmpGuardianStreet);
            _item.setIsConfirmed(_cursor.getInt(_cursorIndexOfIsConfirmed));
            final String _tmpCreated;
            _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            _item.setCreated(_tmpCreated);
            final String _tmpModified;
            _tmpModified = _cursor.getString(_cursorIndexOfModified);
            _item.setModified(_tmpModified);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The query stays bound, because later invalidations run
          // `compute` again.
          _cursor.close();
        }
      }

      // The pooled query is returned only when this object is garbage collected, since `compute`
      // may need it at any time before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns `LiveData` with confirmation and photo counts for one school, category and class,
   * recomputed whenever `students` changes.
   */
  @Override
  public LiveData<StudentStatistic> getStudentStatistics(int studentCategoryId, int classId,
      int remoteSchoolId) {
    // Each `COUNT(CASE ... THEN 1 END)` counts only rows where the condition holds, because the
    // `CASE` yields NULL otherwise. For example, five matching students, three confirmed, two not
    // and one with an empty photo give qualified 3, disqualified 2, without_photo 1 and total 5. A
    // row with any other `is_confirmed` value adds only to total.
    final String _sql = "SELECT COUNT(CASE WHEN is_confirmed == 1 THEN 1 END) AS qualified, COUNT(CASE WHEN is_confirmed == 0 THEN 1 END) AS disqualified, COUNT(CASE WHEN photo IS NULL OR photo = '' THEN 1 END) AS without_photo, COUNT(*) AS total FROM students WHERE school_id = ? AND student_category_id = ? AND class_id = CASE WHEN ? == 0 THEN class_id ELSE ? END";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Binding follows placeholder order in the SQL, not parameter order: the school id goes first
    // even though it is the last parameter.
    _statement.bindLong(_argIndex, remoteSchoolId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, studentCategoryId);
    _argIndex = 3;
    // `classId` is bound twice, once for the test and once as the value. With 0, the `CASE` yields
    // `class_id` itself and every class matches. With 3, only rows where `class_id` is 3 are
    // counted.
    _statement.bindLong(_argIndex, classId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, classId);
    return new ComputableLiveData<StudentStatistic>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected StudentStatistic compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("students") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfQualified = _cursor.getColumnIndexOrThrow("qualified");
          final int _cursorIndexOfDisqualified = _cursor.getColumnIndexOrThrow("disqualified");
          final int _cursorIndexOfWithoutPhoto = _cursor.getColumnIndexOrThrow("without_photo");
          final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
          final StudentStatistic _result;
          // An aggregate without `GROUP BY` returns one row even when nothing matches. So this
          // branch is the one taken, and a school with no students gets four zero counts rather
          // than a null value.
          if(_cursor.moveToFirst()) {
            _result = new StudentStatistic();
            _result.setQualified(_cursor.getInt(_cursorIndexOfQualified));
            _result.setDisqualified(_cursor.getInt(_cursorIndexOfDisqualified));
            _result.setWithoutPhoto(_cursor.getInt(_cursorIndexOfWithoutPhoto));
            // Total counts all matching rows, including those whose `is_confirmed` is neither 0
            // nor 1.
            _result.setTotal(_cursor.getInt(_cursorIndexOfTotal));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released for the same reason as in `getStudentsBySchool`: it stays bound for
      // the whole life of this `LiveData`.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns `LiveData` with one male/female count pair per class, for confirmed students of one
   * category in one school.
   */
  @Override
  public LiveData<List<StudentStatisticGender>> getGenderStats(int studentCategoryId,
      int remoteSchoolId) {
    // Only confirmed rows are grouped. Each `SUM(CASE ... THEN 1 END)` adds 1 per matching row, so
    // a class with two 'M' and three 'F' rows yields male 2 and female 3. Any other `sex` value
    // adds to neither count. Classes come back in ascending `class_id` order.
    final String _sql = "SELECT class_id, SUM(CASE WHEN sex == 'M' THEN 1 END) AS male, SUM(CASE WHEN sex == 'F' THEN 1 END) AS female FROM students WHERE is_confirmed = 1 AND student_category_id = ? AND school_id = ? GROUP BY class_id ORDER BY class_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Here the category comes first and the school second, which is the reverse of
    // `getStudentStatistics`, again because placeholder order in the SQL decides.
    _statement.bindLong(_argIndex, studentCategoryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, remoteSchoolId);
    return new ComputableLiveData<List<StudentStatisticGender>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<StudentStatisticGender> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("students") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfClassId = _cursor.getColumnIndexOrThrow("class_id");
          final int _cursorIndexOfMale = _cursor.getColumnIndexOrThrow("male");
          final int _cursorIndexOfFemale = _cursor.getColumnIndexOrThrow("female");
          final List<StudentStatisticGender> _result = new ArrayList<StudentStatisticGender>(_cursor.getCount());
          // One item per class that has at least one confirmed student of the category. Classes
          // without such students are absent from the list rather than reported with zero counts.
          while(_cursor.moveToNext()) {
            final StudentStatisticGender _item;
            _item = new StudentStatisticGender();
            _item.setClassId(_cursor.getInt(_cursorIndexOfClassId));
            // Read by the column aliases `male` and `female`, which must match the `AS` names in
            // the SQL.
            _item.setMale(_cursor.getInt(_cursorIndexOfMale));
            _item.setFemale(_cursor.getInt(_cursorIndexOfFemale));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns the largest `modified` value among one school's students. When the school has no rows,
   * the result is null.
   */
  @Override
  public String lastSync(int schoolRemoteId) {
    // `MAX` on text compares strings, so the result is the latest time only if the stored
    // `modified` strings sort in time order, as fixed-width timestamps do. Rows whose `modified`
    // is NULL are skipped.
    final String _sql = "SELECT MAX(modified) AS last_sync FROM students WHERE school_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, schoolRemoteId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // The value is read by position 0 because the query returns a single column. With no
        // matching rows, the aggregate still yields one row holding NULL, which `getString`
        // returns as null.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released right after use because this method returns a plain value and runs
      // only once per call.
      _statement.release();
    }
  }
}
