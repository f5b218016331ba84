/*
 * Checks the dashboard against the stub server. With a head teacher in the session, opening it
 * fills the local database with school 201's pupils, the schools and region 2's districts, and
 * fills the drawer header from the stored user and school. The refresh menu item brings the local
 * pupils back in line with the server after a delete made on the server. With no school in the
 * session, a toast is shown instead. Each test that needs a login writes the user and school
 * through the repositories and Session before setupActivity builds the activity, so they are in
 * place when it starts.
 */
package tz.go.necta.prem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tz.go.necta.prem.db.DatabaseClient;
import tz.go.necta.prem.model.School;
import tz.go.necta.prem.model.Student;
import tz.go.necta.prem.model.User;
import tz.go.necta.prem.network.RequestService;
import tz.go.necta.prem.network.RetrofitClient;
import tz.go.necta.prem.repository.DistrictRepository;
import tz.go.necta.prem.repository.SchoolRepository;
import tz.go.necta.prem.repository.UserRepository;

public class DashboardActivityTest extends AppTest {

    /** Stores the head teacher and school 201 as a login would, and puts them in the session. */
    private void logInHeadTeacher() throws Exception {
        School school = new School();
        school.setRemoteId(201);
        school.setNumber("PS0201001");
        school.setName("Mnazi Mmoja");
        new SchoolRepository(app).addAll(Collections.singletonList(school));
        User user = new User();
        user.setRemoteId(5);
        user.setFirstName("Asha");
        user.setSurname("Mussa");
        user.setSchoolId(201);
        new UserRepository(app).insert(user);
        // The inserts are read back rather than assumed done, so the session is filled only once
        // the user count is 1 and school 201 is found; waitFor runs the main looper while it
        // polls.
        waitFor(() -> new UserRepository(app).getCount() == 1 && new SchoolRepository(app).getSchool(201) != null);
        // The session's school id, 201, matches both the user's school id and the stored school's
        // remote id, so the header can find the school.
        Session.putUser(app, user);
        Session.putSchoolId(app, 201);
    }

    /**
     * Reads every stored pupil straight from the DAO and keeps the remote ids of those in school
     * 201, so the result can be compared with exactly what the server holds for that school.
     */
    private Set<Long> localPupilsOfSchool201() {
        Set<Long> ids = new HashSet<>();
        for (Student student : DatabaseClient.getInstance(app).getAppDatabase().studentDao().getAll()) {
            if (student.getSchoolId() == 201) ids.add(student.getRemoteId());
        }
        return ids;
    }

    /**
     * A set makes the expected ids compare without regard to order.
     */
    private static Set<Long> ids(Long... ids) {
        return new HashSet<>(Arrays.asList(ids));
    }

    @Test
    public void openingDownloadsPupilsAndReferenceDataAndShowsUser() throws Exception {
        logInHeadTeacher();
        // setupActivity takes the activity through create, start and resume, which sets off the
        // downloads awaited below.
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);

        // Comparing for equality, not size, also proves that no other id was stored for school
        // 201.
        waitFor(() -> localPupilsOfSchool201().equals(ids(1000001L, 1000002L, 1000003L)));
        // Three is the school count a first start also reaches in the initial-data tests.
        waitFor(() -> new SchoolRepository(app).getAllSchools().size() == 3);
        waitFor(() -> new DistrictRepository(app).getDistrictsByRegion(2).size() == 2);

        NavigationView nav = activity.findViewById(R.id.nav_view);
        TextView name = nav.getHeaderView(0).findViewById(R.id.user_full_name);
        TextView school = nav.getHeaderView(0).findViewById(R.id.user_school);
        // The name line is the first name and surname joined by a space. The school line is the
        // number, a hyphen and the name: "PS0201001" and "Mnazi Mmoja" give "PS0201001-Mnazi
        // Mmoja".
        assertEquals("Asha Mussa", name.getText().toString());
        assertEquals("PS0201001-Mnazi Mmoja", school.getText().toString());
    }

    @Test
    public void refreshReplacesLocalPupilsWithServerOnes() throws Exception {
        logInHeadTeacher();
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        // The first download must finish before the server changes, so that only the refresh can
        // remove a pupil.
        waitFor(() -> localPupilsOfSchool201().size() == 3);

        // Deletes pupil 1000002 on the stub server synchronously, through the same request service
        // the app uses, and leaves the local database as it is.
        RetrofitClient.getRetrofitInstance().create(RequestService.class).delete(1000002).execute();
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        // The local set must lose 1000002 and keep the other two, which shows that local rows
        // follow the server's list rather than being merged with it.
        waitFor(() -> localPupilsOfSchool201().equals(ids(1000001L, 1000003L)));
    }

    @Test
    public void withoutSchoolInSessionShowsSchoolNotFound() throws Exception {
        // No login step, so the session holds no school; the toast is read straight after setup,
        // without waiting.
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        assertEquals(activity.getString(R.string.school_not_found), ShadowToast.getTextOfLatestToast());
    }
}
