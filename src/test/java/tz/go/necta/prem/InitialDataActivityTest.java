package tz.go.necta.prem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import tz.go.necta.prem.repository.SchoolRepository;

public class InitialDataActivityTest extends AppTest {

    @Test
    public void firstStartDownloadsReferenceDataAndOpensLogin() throws Exception {
        InitialDataActivity activity = Robolectric.setupActivity(InitialDataActivity.class);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        waitFor(() -> new SchoolRepository(app).getAllSchools().size() == 3);
    }
}
