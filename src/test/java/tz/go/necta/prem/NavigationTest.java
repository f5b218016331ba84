/*
 * Opens each of four drawer items of the dashboard in turn, checks which screen each one starts,
 * and opens that screen from the intent. Only the last item, logout, which starts the login
 * screen, leaves the dashboard finishing. Data and session come from StudentsActivityTest.signIn.
 */
package tz.go.necta.prem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NavigationTest extends AppTest {

    @Test
    public void drawerItemsOpenTheirScreensAndLogoutLeavesTheDashboard() throws Exception {
        StudentsActivityTest.signIn(app);
        DashboardActivity dashboard = Robolectric.setupActivity(DashboardActivity.class);
        Menu drawer = ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu();
        int[] items = {R.id.nav_students, R.id.nav_transfers, R.id.nav_about, R.id.nav_logout};
        Class<?>[] screens = {StudentsActivity.class, TransfersActivity.class, AboutActivity.class, LoginActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Checked before every item, so none of the first three items finishes the dashboard.
            assertFalse(dashboard.isFinishing());
            drawer.performIdentifierAction(items[i], 0);
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The started screen opens from this intent.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();
        }
        assertTrue(dashboard.isFinishing());
    }
}
