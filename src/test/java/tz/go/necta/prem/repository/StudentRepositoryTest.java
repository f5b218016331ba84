/*
 * Checks that StudentRepository's add, confirm and delete calls change the local student table,
 * the server record from AppTest's server, and the latest toast or log line as expected. Before
 * each test the repository is built on a new Robolectric activity, and the DAO comes from the
 * DatabaseClient singleton. The repository's work finishes later, so each step waits with waitFor
 * on a condition before asserting.
 */
package tz.go.necta.prem.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import tz.go.necta.prem.AppTest;
import tz.go.necta.prem.R;
import tz.go.necta.prem.dao.StudentDao;
import tz.go.necta.prem.db.DatabaseClient;
import tz.go.necta.prem.model.Student;

public class StudentRepositoryTest extends AppTest {
    private StudentRepository repository;
    private StudentDao dao;

    @Before
    public void createRepository() throws Exception {
        repository = new StudentRepository(Robolectric.setupActivity(Activity.class));
        // Used only to read back the rows that repository calls leave in the local database.
        dao = DatabaseClient.getInstance(app).getAppDatabase().studentDao();
    }

    /**
     * Builds an unsaved pupil of school 201 where only the surname varies; a null surname makes
     * the server refuse the upload.
     */
    private static Student pupil(String surname) {
        Student student = new Student();
        student.setFirstName("Rehema");
        student.setSurname(surname);
        student.setSex("F");
        student.setSchoolId(201);
        student.setClassId(1);
        student.setSudentCategoryId(3);
        return student;
    }

    /**
     * The wait ends on an exact count of 3, so this needs an empty table before the call and three
     * pupils for school 201 on the server.
     */
    private void downloadPupilsOfSchool201() throws Exception {
        repository.getRemoteStudents(201);
        waitFor(() -> dao.getAll().size() == 3);
    }

    @Test
    public void registerStoresPremNumberLocallyOrShowsServerRefusal() throws Exception {
        // Passing addStudentRemote chains the upload after the local insert, and success shows as
        // the local row gaining the server's number 1000005 as its remote id.
        repository.addStudent(pupil("Mollel"), repository::addStudentRemote);
        waitFor(() -> dao.getStudentByRemoteId(1000005) != null);
        assertEquals("Mollel", server.pupil(1000005).get("surname").getAsString());

        // After the refusal the local row is kept, so two rows exist and the refused one, found by
        // its null surname, has no remote id.
        repository.addStudent(pupil(null), repository::addStudentRemote);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("first_name and surname are required", ShadowToast.getTextOfLatestToast());
        assertEquals(2, dao.getAll().size());
        assertNull(dao.getAll().stream().filter(s -> s.getSurname() == null).findFirst().get().getRemoteId());
    }

    @Test
    public void confirmMarksPupilOnServerAndLocally() throws Exception {
        downloadPupilsOfSchool201();
        Student student = dao.getStudentByRemoteId(1000002);
        repository.confirmStudent(student);
        waitFor(() -> dao.getStudentByRemoteId(1000002).getIsConfirmed() == 1);
        assertEquals(1, server.pupil(1000002).get("is_confirmed").getAsInt());
        // The server stores the local row id as local_id, which ties its record to this row.
        assertEquals(student.getId(), server.pupil(1000002).get("local_id").getAsInt());
        assertEquals(app.getString(R.string.student_confirmed), ShadowToast.getTextOfLatestToast());

        // No wait comes before the assertion, so the refusal for a pupil with no remote id must
        // show its toast synchronously.
        repository.confirmStudent(pupil("Mollel"));
        assertEquals(app.getString(R.string.student_not_uploaded_to_remote_server), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesLocalRowOnlyWhenServerDeleted() throws Exception {
        downloadPupilsOfSchool201();
        repository.deleteStudentRemote(dao.getStudentByRemoteId(1000002));
        waitFor(() -> dao.getStudentByRemoteId(1000002) == null);
        assertNull(server.pupil(1000002));

        // Remote id 999 stands for a record the server cannot delete: the failure must be logged
        // under StudentRepository.TAG and the local row kept.
        Student unknown = pupil("Mollel");
        unknown.setRemoteId(999L);
        repository.addStudent(unknown);
        waitFor(() -> dao.getStudentByRemoteId(999) != null);
        repository.deleteStudentRemote(dao.getStudentByRemoteId(999));
        waitFor(() -> ShadowLog.getLogsForTag(StudentRepository.TAG).stream()
                .anyMatch(log -> log.msg.equals("Cannot delete remote student")));
        assertNotNull(dao.getStudentByRemoteId(999));
    }
}
