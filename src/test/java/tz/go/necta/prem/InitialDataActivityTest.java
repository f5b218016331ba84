/*
 * Tests the first screen, which downloads reference data from the stub server and then starts the
 * login screen. The manifest's launcher intent reaches login. With the server stopped, a retry
 * control appears, and it succeeds once a server listens again on the same port. A later start
 * goes to login even with the server stopped, once the schools are stored. Each path is judged by
 * the intent the activity starts and by the number of stored schools.
 */
package tz.go.necta.prem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;
import tz.go.necta.prem.repository.SchoolRepository;

public class InitialDataActivityTest extends AppTest {

    /** The README's start command: the manifest's launcher, first start, reports the screen reached. */
    @Test
    public void launcherReachesLoginScreen() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is taken from the launch intent, so the test follows the manifest
        // rather than naming a class.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("Launched " + activity.getLocalClassName() + ", reached "
                + next.getComponent().getShortClassName());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Starting login alone does not show that the reference data was stored, so the school
        // count is also awaited.
        waitFor(() -> new SchoolRepository(app).getAllSchools().size() == 3);
    }

    @Test
    public void unreachableServerShowsRetryWhichWorksOnceServerIsUp() throws Exception {
        // The port is kept so that the new server listens where prem.server.url already points.
        int port = server.port();
        server.stop();
        InitialDataActivity activity = Robolectric.setupActivity(InitialDataActivity.class);
        View retry = activity.findViewById(R.id.retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        TextView progressText = activity.findViewById(R.id.progress_text);
        assertEquals(activity.getString(R.string.cannot_load_data), progressText.getText().toString());
        // While loading has failed, no other screen is started.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());

        // Assigning the field means AppTest's teardown stops this new server.
        server = new StubServer(port);
        server.start();
        retry.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> new SchoolRepository(app).getAllSchools().size() == 3);
    }

    @Test
    public void laterStartOpensLoginWithoutServer() throws Exception {
        InitialDataActivity first = Robolectric.setupActivity(InitialDataActivity.class);
        // The first start must finish downloading and storing the schools before the server is
        // stopped.
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        waitFor(() -> new SchoolRepository(app).getAllSchools().size() == 3);
        server.stop();

        InitialDataActivity activity = Robolectric.setupActivity(InitialDataActivity.class);
        // There is no wait here: login has already been started by the time setupActivity returns,
        // so this path needs no reply from the network.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
