/*
 * Walks one transfer from start to finish. The transfers list opens the pupil chooser. The chooser
 * filters by class and search and picks a pupil, the new-transfer form picks a school through
 * linked region, district and school dropdowns, and saving writes an outgoing transfer. Each
 * screen is started from the intent the one before it fired, so data moves only through those
 * extras. The test ends by reading the saved record back through the outgoing repository. The
 * helpers read and tap AutoCompleteTextView choices through the adapter's filter and the popup's
 * list.
 */
package tz.go.necta.prem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import tz.go.necta.prem.customview.MaterialSearchView;
import tz.go.necta.prem.db.AppDatabase;
import tz.go.necta.prem.model.Student;
import tz.go.necta.prem.model.Transfer;
import tz.go.necta.prem.repository.TransferOutgoingRepository;

public class TransferFlowTest extends AppTest {

    /**
     * Each item is turned into text by the adapter's filter, so the names match what the field
     * would show once that item is picked. The adapter must be Filterable.
     */
    private static List<String> choices(AutoCompleteTextView dropdown) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = dropdown.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((Filterable) adapter).getFilter().convertResultToString(adapter.getItem(i)).toString());
        }
        return names;
    }

    /** Opens the dropdown and taps the entry with this name. */
    private static void choose(AutoCompleteTextView dropdown, String name) {
        // Showing the dropdown creates the popup whose list takes the click. The name must be one
        // of the choices so that the position is valid.
        dropdown.showDropDown();
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        int position = choices(dropdown).indexOf(name);
        list.performItemClick(dropdown.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void transferOfChosenPupilToSchoolPickedByRegionAndDistrictIsSaved() throws Exception {
        // The returned database is used below to store a pupil directly.
        AppDatabase db = StudentsActivityTest.signIn(app);
        TransfersActivity transfers = Robolectric.setupActivity(TransfersActivity.class);
        transfers.findViewById(R.id.fab).performClick();
        // The add button starts the chooser; its intent is replayed into a built
        // ChooseStudentActivity so the extras carry over.
        Intent choose = shadowOf(transfers).getNextStartedActivity();
        ChooseStudentActivity chooser = Robolectric.buildActivity(ChooseStudentActivity.class, choose).setup().get();

        RecyclerView pupils = chooser.findViewById(R.id.recycler_view_students);
        // Two pupils are shown at first, in the spinner's first class.
        waitFor(() -> pupils.getChildCount() == 2);
        assertEquals("Neema Ali Hassan", ((TextView) pupils.getChildAt(0).findViewById(R.id.student_full_name)).getText().toString());
        assertEquals("1000001", ((TextView) pupils.getChildAt(0).findViewById(R.id.prem_number)).getText().toString());
        // A pupil stored while class II is shown joins that list; the list stays on class II.
        Spinner classes = chooser.findViewById(R.id.spinner_student_filter);
        classes.setSelection(1);
        waitFor(() -> pupils.getChildCount() == 0);
        Student imani = new Student();
        imani.setFirstName("Imani");
        imani.setMiddleName("Juma");
        imani.setSurname("Kweka");
        imani.setClassId(2);
        imani.setSchoolId(201);
        imani.setIsConfirmed(1);
        // The pupil is inserted straight through the DAO; the list gets the row without any
        // refresh call, which shows that it observes the database.
        db.studentDao().insert(imani);
        waitFor(() -> pupils.getChildCount() == 1);
        assertEquals("Imani Juma Kweka", ((TextView) pupils.getChildAt(0).findViewById(R.id.student_full_name)).getText().toString());
        classes.setSelection(0);
        waitFor(() -> pupils.getChildCount() == 2);
        // Class I pupils have no PSLE number; the search still matches them on their names.
        shadowOf(chooser).clickMenuItem(R.id.action_search);
        EditText search = chooser.findViewById(R.id.edit_text_search);
        // "zaw" matches "Zawadi" though the case differs, so the search does not match case
        // exactly.
        search.setText("zaw");
        waitFor(() -> pupils.getChildCount() == 1);
        assertEquals("Zawadi Paulo Mrema", ((TextView) pupils.getChildAt(0).findViewById(R.id.student_full_name)).getText().toString());
        search.setText("");
        waitFor(() -> pupils.getChildCount() == 2);
        // Back closes the open search and leaves the chooser on screen.
        chooser.onBackPressed();
        assertFalse(((MaterialSearchView) chooser.findViewById(R.id.search_view)).isSearchOpen());
        assertFalse(chooser.isFinishing());
        // Tapping a row starts the transfer form with the Student serialized under
        // StudentsActivity.STUDENT; its remote id is 1000001.
        pupils.getChildAt(0).findViewById(R.id.student_container).performClick();
        Intent transfer = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Long.valueOf(1000001), ((Student) transfer.getSerializableExtra(StudentsActivity.STUDENT)).getRemoteId());
        NewStudentTransferActivity activity = Robolectric.buildActivity(NewStudentTransferActivity.class, transfer).setup().get();
        assertEquals("1000001", ((TextView) activity.findViewById(R.id.prem_number)).getText().toString());

        AutoCompleteTextView region = activity.findViewById(R.id.input_region);
        AutoCompleteTextView district = activity.findViewById(R.id.input_district);
        AutoCompleteTextView school = activity.findViewById(R.id.input_school);
        // The region adapter is filled asynchronously, so the test waits for all three regions.
        waitFor(() -> region.getAdapter() != null && region.getAdapter().getCount() == 3);
        assertEquals(Arrays.asList("Dodoma", "Dar es Salaam", "Arusha"), choices(region));
        // Picking a region refills the district choices. Picking another region replaces them, so
        // Dar es Salaam's two districts give way to Arusha CC alone.
        choose(region, "Dar es Salaam");
        assertEquals(Arrays.asList("Kinondoni", "Ilala"), choices(district));
        choose(region, "Arusha");
        assertEquals(Arrays.asList("Arusha CC"), choices(district));
        choose(district, "Arusha CC");
        assertEquals(Arrays.asList("Uhuru"), choices(school));
        choose(school, "Uhuru");

        // Saving opens TransfersActivity on tab 1, the outgoing tab, and shows the transfer_saved
        // toast.
        shadowOf(activity).clickMenuItem(R.id.action_transfer);
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransfersActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra(TransfersActivity.ACTIVE_TAB, 0));
        assertEquals(app.getString(R.string.transfer_saved), ShadowToast.getTextOfLatestToast());

        List<List<Transfer>> saved = new ArrayList<>();
        // observeForever records every list the repository emits. The wait goes on until the
        // newest list holds one transfer.
        new TransferOutgoingRepository(app).getAll().observeForever(saved::add);
        waitFor(() -> !saved.isEmpty() && saved.get(saved.size() - 1).size() == 1);
        Transfer outgoing = saved.get(saved.size() - 1).get(0);
        // The saved row joins the pupil's first name and the chosen school's name.
        assertEquals("Neema", outgoing.getFirstName());
        assertEquals("Uhuru", outgoing.getSchoolName());
    }
}
