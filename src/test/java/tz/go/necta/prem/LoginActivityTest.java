/*
 * Drives the login form against the stub server's accounts. A head teacher logs in online, which
 * stores the user and puts the user and school 201 in the session, then logs in again with the
 * server stopped; both times the dashboard is started. A wrong password and a user who is not a
 * head teacher each get a toast, and in neither case is a user stored or a screen started.
 */
package tz.go.necta.prem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tz.go.necta.prem.repository.SchoolRepository;
import tz.go.necta.prem.repository.UserRepository;

public class LoginActivityTest extends AppTest {

    /**
     * Types the phone number and password, clicks login and returns the activity, so the caller
     * can wait for the outcome.
     */
    private LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.username)).setText(phone);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /**
     * Waits until the activity starts another screen, then takes that intent off the queue and
     * returns its class name.
     */
    private static String waitForStarted(LoginActivity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void headTeacherLogsInOnlineThenOffline() throws Exception {
        // Reference data is downloaded first, as on a first start, before anyone logs in.
        InitialDataActivity start = Robolectric.setupActivity(InitialDataActivity.class);
        waitFor(() -> shadowOf(start).getNextStartedActivity() != null);
        waitFor(() -> new SchoolRepository(app).getAllSchools().size() == 3);

        LoginActivity activity = login("0712000001", "head123");
        assertEquals(DashboardActivity.class.getName(), waitForStarted(activity));
        waitFor(() -> new UserRepository(app).getCount() == 1);
        assertEquals(201, Session.getSchool(activity).getRemoteId());
        assertEquals(5, Session.getUser(activity).getRemoteId());

        server.stop();
        // With the server stopped, the second login can only succeed from what the first one
        // stored.
        LoginActivity offline = login("0712000001", "head123");
        assertEquals(DashboardActivity.class.getName(), waitForStarted(offline));
    }

    @Test
    public void rejectsWrongPasswordAndNonHeadTeacher() throws Exception {
        LoginActivity wrong = login("0712000001", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Jina la mtumiaji au Nywila sio sahihi", ShadowToast.getTextOfLatestToast());
        // The button is still clickable after a rejection, so the user can try again.
        assertTrue(wrong.findViewById(R.id.btn_login).isClickable());

        // Clearing the earlier toast lets the next waitFor see the new one.
        ShadowToast.reset();
        LoginActivity teacher = login("0712000002", "teach123");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Walimu wakuu tu ndio wanaruhusiwa kuingia", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(teacher).peekNextStartedActivity());
        // A rejected teacher leaves no user row behind.
        assertEquals(0, new UserRepository(app).getCount());
    }
}
