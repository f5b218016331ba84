/*
 * Implements the app's local SQLite schema and DAO access on top of the Room library's abstract
 * AppDatabase. The open helper passes a delegate to RoomOpenHelper, which uses it to create, drop
 * or verify the seven tables (students, schools, regions, districts, transfers_outgoing,
 * transfers_incoming and users) and to finish setup when a connection opens. After that, the
 * invalidation tracker watches the same seven table names so DAO observers hear about writes. Each
 * DAO getter builds its implementation lazily, once per database instance, and passes this object
 * in. clearAllTables empties every table inside one transaction and then compacts the file.
 */
package tz.go.necta.prem.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import tz.go.necta.prem.dao.DistrictDao;
import tz.go.necta.prem.dao.DistrictDao_Impl;
import tz.go.necta.prem.dao.RegionDao;
import tz.go.necta.prem.dao.RegionDao_Impl;
import tz.go.necta.prem.dao.SchoolDao;
import tz.go.necta.prem.dao.SchoolDao_Impl;
import tz.go.necta.prem.dao.StudentDao;
import tz.go.necta.prem.dao.StudentDao_Impl;
import tz.go.necta.prem.dao.TransferIncomingDao;
import tz.go.necta.prem.dao.TransferIncomingDao_Impl;
import tz.go.necta.prem.dao.TransferOutgoingDao;
import tz.go.necta.prem.dao.TransferOutgoingDao_Impl;
import tz.go.necta.prem.dao.UserDao;
import tz.go.necta.prem.dao.UserDao_Impl;

/**
 * Concrete database class: the abstract methods of AppDatabase are filled in here with the schema,
 * the open callbacks and the DAO factories.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is set at most once by its getter; volatile makes a value
   * written inside the synchronized block visible to threads that read it on the unlocked fast
   * path.
   */
  private volatile StudentDao _studentDao;

  private volatile SchoolDao _schoolDao;

  private volatile RegionDao _regionDao;

  private volatile DistrictDao _districtDao;

  private volatile TransferOutgoingDao _transferOutgoingDao;

  private volatile TransferIncomingDao _transferIncomingDao;

  private volatile UserDao _userDao;

  /**
   * Called by the Room base class when the database is built; the returned helper is what later
   * opens the file and drives the delegate callbacks below.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(4) declares schema version 4, which Room compares with the version stored in the
    // file to decide between creating, migrating or just opening the database. The two strings
    // passed after the delegate are the identity hashes that RoomOpenHelper compares against
    // room_master_table when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Runs only when the database file has no schema yet. It creates each table with its indices
      // and then records the identity hash.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Booleans such as is_tanzanian and is_confirmed are stored as INTEGER NOT NULL, while
        // nullable TEXT columns hold strings, including dates such as registration_date and
        // date_of_birth.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `students` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `registration_type` INTEGER NOT NULL, `student_category_id` INTEGER NOT NULL, `is_tanzanian` INTEGER NOT NULL, `prem_number` TEXT, `remote_id` INTEGER, `registration_number` TEXT, `first_name` TEXT, `middle_name` TEXT, `surname` TEXT, `sex` TEXT, `psle_number` TEXT, `psle_year` INTEGER NOT NULL, `registration_date` TEXT, `distance_from_home` REAL NOT NULL, `date_of_birth` TEXT, `birth_certificate_number` TEXT, `disability` TEXT, `photo` TEXT, `class_id` INTEGER NOT NULL, `school_id` INTEGER NOT NULL, `street` TEXT, `weight` REAL NOT NULL, `height` REAL NOT NULL, `guardian_first_name` TEXT, `guardian_middle_name` TEXT, `guardian_surname` TEXT, `guardian_relation` TEXT, `guardian_phone_number` TEXT, `guardian_address` TEXT, `guardianPostName` TEXT, `guardian_ocupation` TEXT, `guardian_email` TEXT, `guardian_co` TEXT, `guardian_street` TEXT, `is_confirmed` INTEGER NOT NULL, `created` TEXT, `modified` TEXT)");
        _db.execSQL("CREATE  INDEX `index_students_school_id` ON `students` (`school_id`)");
        _db.execSQL("CREATE  INDEX `index_students_class_id` ON `students` (`class_id`)");
        // The unique index stops two rows from sharing a server id. remote_id is nullable here,
        // and SQLite treats each NULL as distinct in a unique index, so any number of rows without
        // a server id can exist while each non-null id appears at most once.
        _db.execSQL("CREATE UNIQUE INDEX `index_students_remote_id` ON `students` (`remote_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schools` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `district_id` INTEGER NOT NULL, `remote_id` INTEGER NOT NULL, `name` TEXT, `number` TEXT, `ownership` TEXT, `created` TEXT, `modified` TEXT)");
        _db.execSQL("CREATE  INDEX `index_schools_district_id` ON `schools` (`district_id`)");
        _db.execSQL("CREATE UNIQUE INDEX `index_schools_remote_id` ON `schools` (`remote_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `regions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_id` INTEGER NOT NULL, `number` TEXT, `name` TEXT, `created` TEXT, `modified` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX `index_regions_remote_id` ON `regions` (`remote_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `districts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_id` INTEGER NOT NULL, `number` TEXT, `name` TEXT, `region_id` INTEGER NOT NULL, `created` TEXT, `modified` TEXT)");
        // Both foreign keys cascade, so deleting or re-keying a students or schools row removes or
        // updates its outgoing transfers. This only takes effect because onOpen turns foreign_keys
        // on for the connection.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transfers_outgoing` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_id` INTEGER NOT NULL, `student_id` INTEGER NOT NULL, `to_school_id` INTEGER NOT NULL, `transfer_date` TEXT, `accept_date` TEXT, `is_accepted` INTEGER NOT NULL, FOREIGN KEY(`student_id`) REFERENCES `students`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`to_school_id`) REFERENCES `schools`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_transfers_outgoing_student_id` ON `transfers_outgoing` (`student_id`)");
        _db.execSQL("CREATE  INDEX `index_transfers_outgoing_to_school_id` ON `transfers_outgoing` (`to_school_id`)");
        // Unlike the tables above, id here is a plain primary key without AUTOINCREMENT, and the
        // table has no foreign keys or indices.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transfers_incoming` (`id` INTEGER NOT NULL, `remote_id` INTEGER NOT NULL, `number` INTEGER NOT NULL, `student_remote_id` INTEGER NOT NULL, `registration_number` TEXT, `first_name` TEXT, `other_name` TEXT, `surname` TEXT, `sex` TEXT, `psle_number` TEXT, `prem_number` TEXT, `date_of_birth` TEXT, `disability_id` INTEGER NOT NULL, `photo` TEXT, `class_id` INTEGER NOT NULL, `school_id` INTEGER NOT NULL, `transfer_date` TEXT, `accept_date` TEXT, `is_accepted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Users are keyed by remote_id alone, so a second row with the same remote_id conflicts
        // with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`remote_id` INTEGER NOT NULL, `first_name` TEXT, `other_names` TEXT, `surname` TEXT, `username` TEXT, `password` TEXT, `school_id` INTEGER NOT NULL, `role_id` INTEGER NOT NULL, `role_code` TEXT, `phone_number` TEXT, `email` TEXT, PRIMARY KEY(`remote_id`))");
        // room_master_table holds a single row with id 42 whose identity_hash must equal the hash
        // that RoomOpenHelper was given. INSERT OR REPLACE keeps it at one row even if this step
        // runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"439b743d007011bf533534e2fd0209ed\")");
      }

      // Drops every app table; RoomOpenHelper calls this when it rebuilds the schema destructively
      // instead of migrating. room_master_table is not dropped here.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `students`");
        _db.execSQL("DROP TABLE IF EXISTS `schools`");
        _db.execSQL("DROP TABLE IF EXISTS `regions`");
        _db.execSQL("DROP TABLE IF EXISTS `districts`");
        _db.execSQL("DROP TABLE IF EXISTS `transfers_outgoing`");
        _db.execSQL("DROP TABLE IF EXISTS `transfers_incoming`");
        _db.execSQL("DROP TABLE IF EXISTS `users`");
      }

      // Runs after createAllTables on a brand-new database and forwards the event to each callback
      // registered on the database builder; mCallbacks is null when none were registered.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs every time a connection opens, after any creation or migration. Storing mDatabase
      // first lets the base class use the connection before the user callbacks run.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the change tracking that the InvalidationTracker from createInvalidationTracker
        // needs on this connection; it must come before user callbacks so that writes they make
        // are tracked.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // After a migration, this rebuilds the expected description of each table and compares it
      // with what TableInfo.read finds in the migrated file. The first table that differs throws
      // IllegalStateException with both descriptions, so a migration that leaves a column type,
      // nullability, primary-key position, index or foreign key different from createAllTables
      // fails on open instead of running on a wrong schema.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map's initial capacity matches the 38 columns declared for students in
        // createAllTables.
        final HashMap<String, TableInfo.Column> _columnsStudents = new HashMap<String, TableInfo.Column>(38);
        // Column arguments are name, SQL type affinity, not-null flag, and position in the primary
        // key, where 0 means not part of it and 1 means the first key column.
        _columnsStudents.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsStudents.put("registration_type", new TableInfo.Column("registration_type", "INTEGER", true, 0));
        _columnsStudents.put("student_category_id", new TableInfo.Column("student_category_id", "INTEGER", true, 0));
        _columnsStudents.put("is_tanzanian", new TableInfo.Column("is_tanzanian", "INTEGER", true, 0));
        _columnsStudents.put("prem_number", new TableInfo.Column("prem_number", "TEXT", false, 0));
        // remote_id is expected to be nullable here, matching the CREATE statement; in schools,
        // regions and districts the same column is NOT NULL, and each table is checked against its
        // own definition.
        _columnsStudents.put("remote_id", new TableInfo.Column("remote_id", "INTEGER", false, 0));
        _columnsStudents.put("registration_number", new TableInfo.Column("registration_number", "TEXT", false, 0));
        _columnsStudents.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0));
        _columnsStudents.put("middle_name", new TableInfo.Column("middle_name", "TEXT", false, 0));
        _columnsStudents.put("surname", new TableInfo.Column("surname", "TEXT", false, 0));
        _columnsStudents.put("sex", new TableInfo.Column("sex", "TEXT", false, 0));
        _columnsStudents.put("psle_number", new TableInfo.Column("psle_number", "TEXT", false, 0));
        _columnsStudents.put("psle_year", new TableInfo.Column("psle_year", "INTEGER", true, 0));
        _columnsStudents.put("registration_date", new TableInfo.Column("registration_date", "TEXT", false, 0));
        _columnsStudents.put("distance_from_home", new TableInfo.Column("distance_from_home", "REAL", true, 0));
        _columnsStudents.put("date_of_birth", new TableInfo.Column("date_of_birth", "TEXT", false, 0));
        _columnsStudents.put("birth_certificate_number", new TableInfo.Column("birth_certificate_number", "TEXT", false, 0));
        _columnsStudents.put("disability", new TableInfo.Column("disability", "TEXT", false, 0));
        _columnsStudents.put("photo", new TableInfo.Column("photo", "TEXT", false, 0));
        _columnsStudents.put("class_id", new TableInfo.Column("class_id", "INTEGER", true, 0));
        _columnsStudents.put("school_id", new TableInfo.Column("school_id", "INTEGER", true, 0));
        _columnsStudents.put("street", new TableInfo.Column("street", "TEXT", false, 0));
        _columnsStudents.put("weight", new TableInfo.Column("weight", "REAL", true, 0));
        _columnsStudents.put("height", new TableInfo.Column("height", "REAL", true, 0));
        _columnsStudents.put("guardian_first_name", new TableInfo.Column("guardian_first_name", "TEXT", false, 0));
        _columnsStudents.put("guardian_middle_name", new TableInfo.Column("guardian_middle_name", "TEXT", false, 0));
        _columnsStudents.put("guardian_surname", new TableInfo.Column("guardian_surname", "TEXT", false, 0));
        _columnsStudents.put("guardian_relation", new TableInfo.Column("guardian_relation", "TEXT", false, 0));
        _columnsStudents.put("guardian_phone_number", new TableInfo.Column("guardian_phone_number", "TEXT", false, 0));
        _columnsStudents.put("guardian_address", new TableInfo.Column("guardian_address", "TEXT", false, 0));
        _columnsStudents.put("guardianPostName", new TableInfo.Column("guardianPostName", "TEXT", false, 0));
        _columnsStudents.put("guardian_ocupation", new TableInfo.Column("guardian_ocupation", "TEXT", false, 0));
        _columnsStudents.put("guardian_email", new TableInfo.Column("guardian_email", "TEXT", false, 0));
        _columnsStudents.put("guardian_co", new TableInfo.Column("guardian_co", "TEXT", false, 0));
        _columnsStudents.put("guardian_street", new TableInfo.Column("guardian_street", "TEXT", false, 0));
        _columnsStudents.put("is_confirmed", new TableInfo.Column("is_confirmed", "INTEGER", true, 0));
        _columnsStudents.put("created", new TableInfo.Column("created", "TEXT", false, 0));
        _columnsStudents.put("modified", new TableInfo.Column("modified", "TEXT", false, 0));
        // Students declares no foreign keys, so an empty set is expected; an existing table with
        // any foreign key would fail the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysStudents = new HashSet<TableInfo.ForeignKey>(0);
        // Index arguments are name, unique flag and column list; only index_students_remote_id is
        // unique, mirroring the CREATE UNIQUE INDEX above.
        final HashSet<TableInfo.Index> _indicesStudents = new HashSet<TableInfo.Index>(3);
        _indicesStudents.add(new TableInfo.Index("index_students_school_id", false, Arrays.asList("school_id")));
        _indicesStudents.add(new TableInfo.Index("index_students_class_id", false, Arrays.asList("class_id")));
        _indicesStudents.add(new TableInfo.Index("index_students_remote_id", true, Arrays.asList("remote_id")));
        final TableInfo _infoStudents = new TableInfo("students", _columnsStudents, _foreignKeysStudents, _indicesStudents);
        // Reads the live table's columns, foreign keys and indices from the migrated database so
        // they can be compared with the expected definition.
        final TableInfo _existingStudents = TableInfo.read(_db, "students");
        // TableInfo equality checks the table name, columns, foreign keys and indices together, so
        // for example a missing index_students_class_id is enough to throw.
        if (! _infoStudents.equals(_existingStudents)) {
          throw new IllegalStateException("Migration didn't properly handle students(tz.go.necta.prem.model.Student).\n"
                  + " Expected:\n" + _infoStudents + "\n"
                  + " Found:\n" + _existingStudents);
        }
        final HashMap<String, TableInfo.Column> _columnsSchools = new HashMap<String, TableInfo.Column>(8);
        _columnsSchools.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSchools.put("district_id", new TableInfo.Column("district_id", "INTEGER", true, 0));
        _columnsSchools.put("remote_id", new TableInfo.Column("remote_id", "INTEGER", true, 0));
        _columnsSchools.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsSchools.put("number", new TableInfo.Column("number", "TEXT", false, 0));
        _columnsSchools.put("ownership", new TableInfo.Column("ownership", "TEXT", false, 0));
        _columnsSchools.put("created", new TableInfo.Column("created", "TEXT", false, 0));
        _columnsSchools.put("modified", new TableInfo.Column("modified", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchools = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchools = new HashSet<TableInfo.Index>(2);
        _indicesSchools.add(new TableInfo.Index("index_schools_district_id", false, Arrays.asList("district_id")));
        _indicesSchools.add(new TableInfo.Index("index_schools_remote_id", true, Arrays.asList("remote_id")));
        final TableInfo _infoSchools = new TableInfo("schools", _columnsSchools, _foreignKeysSchools, _indicesSchools);
        final TableInfo _existingSchools = TableInfo.read(_db, "schools");
        if (! _infoSchools.equals(_existingSchools)) {
          throw new IllegalStateException("Migration didn't properly handle schools(tz.go.necta.prem.model.School).\n"
                  + " Expected:\n" + _infoSchools + "\n"
                  + " Found:\n" + _existingSchools);
        }
        final HashMap<String, TableInfo.Column> _columnsRegions = new HashMap<String, TableInfo.Column>(6);
        _columnsRegions.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRegions.put("remote_id", new TableInfo.Column("remote_id", "INTEGER", true, 0));
        _columnsRegions.put("number", new TableInfo.Column("number", "TEXT", false, 0));
        _columnsRegions.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsRegions.put("created", new TableInfo.Column("created", "TEXT", false, 0));
        _columnsRegions.put("modified", new TableInfo.Column("modified", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRegions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRegions = new HashSet<TableInfo.Index>(1);
        _indicesRegions.add(new TableInfo.Index("index_regions_remote_id", true, Arrays.asList("remote_id")));
        final TableInfo _infoRegions = new TableInfo("regions", _columnsRegions, _foreignKeysRegions, _indicesRegions);
        final TableInfo _existingRegions = TableInfo.read(_db, "regions");
        if (! _infoRegions.equals(_existingRegions)) {
          throw new IllegalStateException("Migration didn't properly handle regions(tz.go.necta.prem.model.Region).\n"
                  + " Expected:\n" + _infoRegions + "\n"
                  + " Found:\n" + _existingRegions);
        }
        final HashMap<String, TableInfo.Column> _columnsDistricts = new HashMap<String, TableInfo.Column>(7);
        _columnsDistricts.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDistricts.put("remote_id", new TableInfo.Column("remote_id", "INTEGER", true, 0));
        _columnsDistricts.put("number", new TableInfo.Column("number", "TEXT", false, 0));
        _columnsDistricts.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsDistricts.put("region_id", new TableInfo.Column("region_id", "INTEGER", true, 0));
        _columnsDistricts.put("created", new TableInfo.Column("created", "TEXT", false, 0));
        _columnsDistricts.put("modified", new TableInfo.Column("modified", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDistricts = new HashSet<TableInfo.ForeignKey>(0);
        // Districts is expected to have no indices at all, so unlike the other lookup tables its
        // remote_id has no unique index to check.
        final HashSet<TableInfo.Index> _indicesDistricts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDistricts = new TableInfo("districts", _columnsDistricts, _foreignKeysDistricts, _indicesDistricts);
        final TableInfo _existingDistricts = TableInfo.read(_db, "districts");
        if (! _infoDistricts.equals(_existingDistricts)) {
          throw new IllegalStateException("Migration didn't properly handle districts(tz.go.necta.prem.model.District).\n"
                  + " Expected:\n" + _infoDistricts + "\n"
                  + " Found:\n" + _existingDistricts);
        }
        final HashMap<String, TableInfo.Column> _columnsTransfersOutgoing = new HashMap<String, TableInfo.Column>(7);
        _columnsTransfersOutgoing.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTransfersOutgoing.put("remote_id", new TableInfo.Column("remote_id", "INTEGER", true, 0));
        _columnsTransfersOutgoing.put("student_id", new TableInfo.Column("student_id", "INTEGER", true, 0));
        _columnsTransfersOutgoing.put("to_school_id", new TableInfo.Column("to_school_id", "INTEGER", true, 0));
        _columnsTransfersOutgoing.put("transfer_date", new TableInfo.Column("transfer_date", "TEXT", false, 0));
        _columnsTransfersOutgoing.put("accept_date", new TableInfo.Column("accept_date", "TEXT", false, 0));
        _columnsTransfersOutgoing.put("is_accepted", new TableInfo.Column("is_accepted", "INTEGER", true, 0));
        // Only transfers_outgoing declares foreign keys in this schema, so it is the only table
        // whose expected set is not empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransfersOutgoing = new HashSet<TableInfo.ForeignKey>(2);
        // ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns and the referenced columns, matching student_id referencing
        // students(id) with CASCADE for both.
        _foreignKeysTransfersOutgoing.add(new TableInfo.ForeignKey("students", "CASCADE", "CASCADE", Arrays.asList("student_id"), Arrays.asList("id")));
        _foreignKeysTransfersOutgoing.add(new TableInfo.ForeignKey("schools", "CASCADE", "CASCADE", Arrays.asList("to_school_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTransfersOutgoing = new HashSet<TableInfo.Index>(2);
        _indicesTransfersOutgoing.add(new TableInfo.Index("index_transfers_outgoing_student_id", false, Arrays.asList("student_id")));
        _indicesTransfersOutgoing.add(new TableInfo.Index("index_transfers_outgoing_to_school_id", false, Arrays.asList("to_school_id")));
        final TableInfo _infoTransfersOutgoing = new TableInfo("transfers_outgoing", _columnsTransfersOutgoing, _foreignKeysTransfersOutgoing, _indicesTransfersOutgoing);
        final TableInfo _existingTransfersOutgoing = TableInfo.read(_db, "transfers_outgoing");
        if (! _infoTransfersOutgoing.equals(_existingTransfersOutgoing)) {
          throw new IllegalStateException("Migration didn't properly handle transfers_outgoing(tz.go.necta.prem.model.TransferOutgoing).\n"
                  + " Expected:\n" + _infoTransfersOutgoing + "\n"
                  + " Found:\n" + _existingTransfersOutgoing);
        }
        final HashMap<String, TableInfo.Column> _columnsTransfersIncoming = new HashMap<String, TableInfo.Column>(19);
        _columnsTransfersIncoming.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTransfersIncoming.put("remote_id", new TableInfo.Column("remote_id", "INTEGER", true, 0));
        _columnsTransfersIncoming.put("number", new TableInfo.Column("number", "INTEGER", true, 0));
        _columnsTransfersIncoming.put("student_remote_id", new TableInfo.Column("student_remote_id", "INTEGER", true, 0));
        _columnsTransfersIncoming.put("registration_number", new TableInfo.Column("registration_number", "TEXT", false, 0));
        _columnsTransfersIncoming.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0));
        _columnsTransfersIncoming.put("other_name", new TableInfo.Column("other_name", "TEXT", false, 0));
        _columnsTransfersIncoming.put("surname", new TableInfo.Column("surname", "TEXT", false, 0));
        _columnsTransfersIncoming.put("sex", new TableInfo.Column("sex", "TEXT", false, 0));
        _columnsTransfersIncoming.put("psle_number", new TableInfo.Column("psle_number", "TEXT", false, 0));
        _columnsTransfersIncoming.put("prem_number", new TableInfo.Column("prem_number", "TEXT", false, 0));
        _columnsTransfersIncoming.put("date_of_birth", new TableInfo.Column("date_of_birth", "TEXT", false, 0));
        _columnsTransfersIncoming.put("disability_id", new TableInfo.Column("disability_id", "INTEGER", true, 0));
        _columnsTransfersIncoming.put("photo", new TableInfo.Column("photo", "TEXT", false, 0));
        _columnsTransfersIncoming.put("class_id", new TableInfo.Column("class_id", "INTEGER", true, 0));
        _columnsTransfersIncoming.put("school_id", new TableInfo.Column("school_id", "INTEGER", true, 0));
        _columnsTransfersIncoming.put("transfer_date", new TableInfo.Column("transfer_date", "TEXT", false, 0));
        _columnsTransfersIncoming.put("accept_date", new TableInfo.Column("accept_date", "TEXT", false, 0));
        _columnsTransfersIncoming.put("is_accepted", new TableInfo.Column("is_accepted", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransfersIncoming = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransfersIncoming = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransfersIncoming = new TableInfo("transfers_incoming", _columnsTransfersIncoming, _foreignKeysTransfersIncoming, _indicesTransfersIncoming);
        final TableInfo _existingTransfersIncoming = TableInfo.read(_db, "transfers_incoming");
        if (! _infoTransfersIncoming.equals(_existingTransfersIncoming)) {
          throw new IllegalStateException("Migration didn't properly handle transfers_incoming(tz.go.necta.prem.model.TransferIncoming).\n"
                  + " Expected:\n" + _infoTransfersIncoming + "\n"
                  + " Found:\n" + _existingTransfersIncoming);
        }
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(11);
        // users has no id column; remote_id is primary-key position 1, which agrees with PRIMARY
        // KEY(`remote_id`) in createAllTables.
        _columnsUsers.put("remote_id", new TableInfo.Column("remote_id", "INTEGER", true, 1));
        _columnsUsers.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0));
        _columnsUsers.put("other_names", new TableInfo.Column("other_names", "TEXT", false, 0));
        _columnsUsers.put("surname", new TableInfo.Column("surname", "TEXT", false, 0));
        _columnsUsers.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsUsers.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        _columnsUsers.put("school_id", new TableInfo.Column("school_id", "INTEGER", true, 0));
        _columnsUsers.put("role_id", new TableInfo.Column("role_id", "INTEGER", true, 0));
        _columnsUsers.put("role_code", new TableInfo.Column("role_code", "TEXT", false, 0));
        _columnsUsers.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0));
        _columnsUsers.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        if (! _infoUsers.equals(_existingUsers)) {
          throw new IllegalStateException("Migration didn't properly handle users(tz.go.necta.prem.model.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
      }
    }, "439b743d007011bf533534e2fd0209ed", "a599f3504fbdd6f74e3af2b975ddcf2f");
    // The helper configuration carries the context and file name from the Room configuration; by
    // SupportSQLiteOpenHelper's rules a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the Room configuration decides which SQLite implementation backs the
    // helper; the RoomOpenHelper callback built above is what gives it this schema.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The tracked table names must match the names created in createAllTables, because the tracker
   * reports writes by table name to observers of DAO queries.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "students","schools","regions","districts","transfers_outgoing","transfers_incoming","users");
  }

  /**
   * Removes all rows but keeps the tables and the schema version. The Room base class's
   * assertNotMainThread rejects calls on the main thread.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven deletes share one transaction, so on failure endTransaction rolls them back
      // together because setTransactionSuccessful was never reached.
      super.beginTransaction();
      // With foreign-key checks deferred until commit, the deletes can run in this order even
      // though students and schools are deleted while transfers_outgoing still references them.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `students`");
      _db.execSQL("DELETE FROM `schools`");
      _db.execSQL("DELETE FROM `regions`");
      _db.execSQL("DELETE FROM `districts`");
      _db.execSQL("DELETE FROM `transfers_outgoing`");
      _db.execSQL("DELETE FROM `transfers_incoming`");
      _db.execSQL("DELETE FROM `users`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction on both the success and the failure path, so the
      // connection is never left inside an open transaction.
      super.endTransaction();
      // A full WAL checkpoint writes logged pages back into the main file before the vacuum; the
      // returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so the file is rebuilt only when no outer
      // transaction is still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: the unlocked read returns the cached DAO, and the second null
   * check inside the lock stops two racing threads from each building one. Every DAO getter below
   * follows the same pattern.
   */
  @Override
  public StudentDao studentDao() {
    if (_studentDao != null) {
      return _studentDao;
    } else {
      synchronized(this) {
        if(_studentDao == null) {
          // The DAO receives this database object, so all its queries run through the same open
          // helper and invalidation tracker.
          _studentDao = new StudentDao_Impl(this);
        }
        return _studentDao;
      }
    }
  }

  /**
   * Returns the single SchoolDao for this database instance, built on first use with the same
   * locking as studentDao.
   */
  @Override
  public SchoolDao schoolDao() {
    if (_schoolDao != null) {
      return _schoolDao;
    } else {
      synchronized(this) {
        if(_schoolDao == null) {
          _schoolDao = new SchoolDao_Impl(this);
        }
        return _schoolDao;
      }
    }
  }

  /**
   * Returns the single RegionDao for this database instance, built on first use with the same
   * locking as studentDao.
   */
  @Override
  public RegionDao regionDao() {
    if (_regionDao != null) {
      return _regionDao;
    } else {
      synchronized(this) {
        if(_regionDao == null) {
          _regionDao = new RegionDao_Impl(this);
        }
        return _regionDao;
      }
    }
  }

  /**
   * Returns the single DistrictDao for this database instance, built on first use with the same
   * locking as studentDao.
   */
  @Override
  public DistrictDao districtDao() {
    if (_districtDao != null) {
      return _districtDao;
    } else {
      synchronized(this) {
        if(_districtDao == null) {
          _districtDao = new DistrictDao_Impl(this);
        }
        return _districtDao;
      }
    }
  }

  /**
   * Returns the single TransferOutgoingDao for this database instance; its table relies on the
   * foreign keys enabled in onOpen.
   */
  @Override
  public TransferOutgoingDao transferOutgoingDao() {
    if (_transferOutgoingDao != null) {
      return _transferOutgoingDao;
    } else {
      synchronized(this) {
        if(_transferOutgoingDao == null) {
          _transferOutgoingDao = new TransferOutgoingDao_Impl(this);
        }
        return _transferOutgoingDao;
      }
    }
  }

  /**
   * Returns the single TransferIncomingDao for this database instance, built on first use with the
   * same locking as studentDao.
   */
  @Override
  public TransferIncomingDao transferIncomingDao() {
    if (_transferIncomingDao != null) {
      return _transferIncomingDao;
    } else {
      synchronized(this) {
        if(_transferIncomingDao == null) {
          _transferIncomingDao = new TransferIncomingDao_Impl(this);
        }
        return _transferIncomingDao;
      }
    }
  }

  /**
   * Returns the single UserDao for this database instance, built on first use with the same
   * locking as studentDao.
   */
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
