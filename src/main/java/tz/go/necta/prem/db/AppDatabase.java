/*
 * Declares the app's Room database as an abstract class. Room supplies the implementation, and
 * each abstract method returns the data access object for one group of tables, such as regions,
 * schools, students or transfers.
 */
package tz.go.necta.prem.db;

import androidx.room.RoomDatabase;

import tz.go.necta.prem.dao.DistrictDao;
import tz.go.necta.prem.dao.RegionDao;
import tz.go.necta.prem.dao.SchoolDao;
import tz.go.necta.prem.dao.StudentDao;
import tz.go.necta.prem.dao.TransferIncomingDao;
import tz.go.necta.prem.dao.TransferOutgoingDao;
import tz.go.necta.prem.dao.UserDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract RegionDao regionDao();
    public abstract DistrictDao districtDao();
    public abstract SchoolDao schoolDao();
    public abstract UserDao userDao();
    public abstract StudentDao studentDao();
    public abstract TransferIncomingDao transferIncomingDao();
    public abstract TransferOutgoingDao transferOutgoingDao();
}
