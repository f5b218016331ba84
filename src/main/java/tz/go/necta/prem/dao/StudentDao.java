/*
 * Abstract Room DAO for pupils. Most operations are declared for Room to implement. insertOrUpdate
 * is written here on top of getStudentByRemoteId, insert and update. The queries cover lookups by
 * remote id and by school, LiveData lists and statistics, and the last sync value per school.
 */
package tz.go.necta.prem.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import tz.go.necta.prem.model.Student;
import tz.go.necta.prem.model.StudentStatistic;
import tz.go.necta.prem.model.StudentStatisticGender;

/**
 * Pupils of the students table. StudentDao_Impl runs insertOrUpdate in one transaction.
 */
public abstract class StudentDao {
    public abstract long insert(Student student);

    public abstract List<Long> insertStudents(List<Student> students);

    public abstract long add(Student student);

    public abstract void delete(Student student);

    public abstract void update(List<Student> students);

    public abstract void update(Student student);

    /**
     * Stores synced pupils: one already stored (same remote id) is updated in its local row, a new
     * one gets a new local row.
     */
    public void insertOrUpdate(List<Student> students) {
        // Does one lookup per pupil before writing it. It sets each pupil's id, so the caller's
        // objects leave carrying local ids.
        for (Student student : students) {
            Student stored = getStudentByRemoteId(student.getRemoteId());
            if (stored == null) {
                // Clears any id the incoming object carries before the insert.
                student.setId(0);
                insert(student);
            } else {
                // Example: a pupil with remote id 55 stored under local id 3 arrives with id 0. It
                // leaves with id 3, and update is given that row's id.
                student.setId(stored.getId());
                update(student);
            }
        }
    }

    public abstract void deleteAll(int schoolId);

    public abstract void deleteByRemoteId(int studentRemoteId);

    public abstract Student getStudentByRemoteId(long remoteId);

    public abstract List<Student> getAll();

    public abstract LiveData<List<Student>> getStudentsBySchool(int schoolId, boolean isConfirmed);

    public abstract LiveData<StudentStatistic> getStudentStatistics(int studentCategoryId, int classId,
            int remoteSchoolId);

    public abstract LiveData<List<StudentStatisticGender>> getGenderStats(int studentCategoryId,
            int remoteSchoolId);

    public abstract String lastSync(int schoolRemoteId);
}
