/*
 * Tests the pupils screen against data synced from the stub server. signIn fills the database
 * through the app's own request service and puts the head teacher in the session. list and names
 * read a tab's RecyclerView, and the popup helpers drive a row's menu. The tests cover the
 * qualified list and its search, and editing, confirming and deleting a disqualified pupil, with
 * confirming and deleting checked on both the server and the local database. They also cover the
 * classes for which the new-pupil button opens the form.
 */
package tz.go.necta.prem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tz.go.necta.prem.db.AppDatabase;
import tz.go.necta.prem.db.DatabaseClient;
import tz.go.necta.prem.model.Login;
import tz.go.necta.prem.model.Region;
import tz.go.necta.prem.model.District;
import tz.go.necta.prem.model.School;
import tz.go.necta.prem.model.Student;
import tz.go.necta.prem.model.User;
import tz.go.necta.prem.network.RequestService;
import tz.go.necta.prem.network.RetrofitClient;

public class StudentsActivityTest extends AppTest {

    /** Syncs reference data, the head teacher and school 201's pupils from the stub server and signs in. */
    static AppDatabase signIn(Application app) throws Exception {
        // Uses the Retrofit instance AppTest set up; every call here blocks until the reply
        // arrives.
        RequestService api = RetrofitClient.getRetrofitInstance().create(RequestService.class);
        AppDatabase db = DatabaseClient.getInstance(app).getAppDatabase();
        // This form, with an empty last_sync, is sent for regions, districts and schools alike.
        RequestBody all = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("last_sync", "").build();
        // Stored in reverse order, so that local ids differ from the server's ids.
        List<Region> regions = api.getRegions(all).blockingGet();
        Collections.reverse(regions);
        db.regionDao().insertOrUpdate(regions);
        List<District> districts = api.getDistricts(all).blockingGet();
        Collections.reverse(districts);
        db.districtDao().insertOrUpdate(districts);
        List<School> schools = api.getSchools(all).blockingGet();
        Collections.reverse(schools);
        db.schoolDao().insertOrUpdate(schools);
        // The credentials are those of the stub server's head teacher; the user is stored as the
        // server returns it.
        User user = api.login(new Login("0712000001", "head123")).execute().body();
        db.userDao().insert(user);
        RequestBody pupils = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("school_id", "201").addFormDataPart("last_sync", "").build();
        // Only school 201's pupils are requested and stored.
        db.studentDao().insertOrUpdate(api.getStudents(pupils).execute().body());
        Session.putUser(app, user);
        // The session's school id comes from the user the server returned, not from a fixed value.
        Session.putSchoolId(app, user.getSchoolId());
        return db;
    }

    static RecyclerView list(StudentsActivity activity, int tab) {
        // The tab index is used as the index in the fragment manager's list, so tab 0 and tab 1
        // are the first two fragments it holds.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(tab);
        return fragment.requireView().findViewById(R.id.recycler_view_students);
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // A hidden list gives an empty result. Only the children currently laid out are read, not
        // the adapter's full data.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.student_full_name)).getText().toString());
        }
        return names;
    }

    /** Clicks the item with this id in the popup menu shown last. */
    private static void clickPopupItem(Application app, int itemId) {
        // The popup's content is a ListView of MenuItems, so items are found by id, not by
        // position.
        ListView items = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        // The test fails if the menu has no item with this id.
        throw new AssertionError("no such popup item");
    }

    /** Shows the disqualified tab for class II (Baraka John) and opens the row's popup menu. */
    private StudentsActivity openDisqualifiedPupilMenu() throws Exception {
        StudentsActivity activity = Robolectric.setupActivity(StudentsActivity.class);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView disqualified = list(activity, 1);
        ((Spinner) ((View) disqualified.getParent()).findViewById(R.id.spinner_student_class)).setSelection(1);
        // The expected row text has two spaces between the names, as the row shows it.
        waitFor(() -> names(disqualified).equals(Collections.singletonList("Baraka  John")));
        openRowMenu(activity);
        return activity;
    }

    private static void openRowMenu(StudentsActivity activity) {
        // The edit button of the first row in the disqualified tab opens that row's popup menu.
        list(activity, 1).getChildAt(0).findViewById(R.id.action_edit_student).performClick();
    }

    @Test
    public void qualifiedTabListsConfirmedPupilsAndSearchFiltersIt() throws Exception {
        signIn(app);
        StudentsActivity activity = Robolectric.setupActivity(StudentsActivity.class);
        RecyclerView qualified = list(activity, 0);
        // Only confirmed pupils are listed, in this order.
        waitFor(() -> names(qualified).equals(Arrays.asList("Neema Ali Hassan", "Zawadi Paulo Mrema")));

        shadowOf(activity).clickMenuItem(R.id.action_search);
        View searchView = activity.findViewById(R.id.search_view);
        assertEquals(View.VISIBLE, searchView.getVisibility());
        ((EditText) activity.findViewById(R.id.edit_text_search)).setText("zaw");
        // The lower-case "zaw" matches "Zawadi", leaving one row.
        waitFor(() -> names(qualified).equals(Collections.singletonList("Zawadi Paulo Mrema")));

        // Back closes the search and shows the whole list again; a second Back leaves.
        activity.onBackPressed();
        assertEquals(View.GONE, searchView.getVisibility());
        assertFalse(activity.isFinishing());
        waitFor(() -> names(qualified).size() == 2);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disqualifiedPupilMenuEditsAndConfirmsOnServer() throws Exception {
        AppDatabase db = signIn(app);
        StudentsActivity activity = openDisqualifiedPupilMenu();
        clickPopupItem(app, R.id.action_edit);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddStudentActivity.class.getName(), edit.getComponent().getClassName());
        // The form receives the chosen pupil as a serializable extra under the STUDENT key.
        assertEquals(Long.valueOf(1000002), ((Student) edit.getSerializableExtra(StudentsActivity.STUDENT)).getRemoteId());

        // The menu is opened again, since the previous click closed it.
        openRowMenu(activity);
        clickPopupItem(app, R.id.action_confirm);
        // Both the server's record and the local row must show the pupil as confirmed.
        waitFor(() -> server.pupil(1000002).get("is_confirmed").getAsInt() == 1
                && db.studentDao().getStudentByRemoteId(1000002).getIsConfirmed() == 1);
        assertEquals(app.getString(R.string.student_confirmed), ShadowToast.getTextOfLatestToast());
        // Once confirmed, the pupil leaves the disqualified tab and appears in the qualified one.
        waitFor(() -> names(list(activity, 1)).isEmpty() && names(list(activity, 0)).equals(Collections.singletonList("Baraka  John")));
    }

    @Test
    public void deletingDisqualifiedPupilAsksThenDeletesLocallyAndRemotely() throws Exception {
        AppDatabase db = signIn(app);
        openDisqualifiedPupilMenu();
        clickPopupItem(app, R.id.action_delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the deletion; the pupil must then be gone from both the
        // server and the local database.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.pupil(1000002) == null && db.studentDao().getStudentByRemoteId(1000002) == null);
    }

    @Test
    public void newStudentButtonOpensFormOnlyForClassOneAndEightToFourteen() throws Exception {
        signIn(app);
        StudentsActivity activity = Robolectric.setupActivity(StudentsActivity.class);
        View newStudent = activity.findViewById(R.id.new_student);
        // The classes sit on each side of the allowed ranges: 1 is allowed, 7 is not, 8 and 14 are
        // allowed, 15 is not.
        for (int classId : new int[]{1, 7, 8, 14, 15}) {
            Session.putClassId(activity, classId);
            // The reset means a null toast shows that this click produced none.
            ShadowToast.reset();
            newStudent.performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Class 1 and classes 8 to 14 must open the form; every other class gets the toast and
            // no screen.
            boolean allowed = classId == 1 || classId >= 8 && classId <= 14;
            assertEquals("class " + classId, allowed, next != null);
            assertEquals("class " + classId, allowed ? null : app.getString(R.string.only_first_grade_can_be_registered),
                    ShadowToast.getTextOfLatestToast());
        }
    }
}
