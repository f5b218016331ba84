/*
 * Checks the two-tab transfers screen against rows written through the repositories and raw SQL on
 * the same database. The incoming and outgoing lists group rows under pending and accepted
 * headers. Accepting an incoming transfer through its dialog marks it accepted and inserts the
 * pupil. Cancelling that dialog leaves the database as it was. The ACTIVE_TAB extra picks the
 * opening tab, and rebuilt tab views take later updates in place of the old ones. Repository
 * writes run off the main thread, so each test waits on SQL counts or on recycler contents before
 * it asserts.
 */
package tz.go.necta.prem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tz.go.necta.prem.db.AppDatabase;
import tz.go.necta.prem.db.DatabaseClient;
import tz.go.necta.prem.model.School;
import tz.go.necta.prem.model.Student;
import tz.go.necta.prem.model.TransferIncoming;
import tz.go.necta.prem.model.TransferOutgoing;
import tz.go.necta.prem.repository.SchoolRepository;
import tz.go.necta.prem.repository.TransferIncomingRepository;
import tz.go.necta.prem.repository.TransferOutgoingRepository;

public class TransfersActivityTest extends AppTest {

    private AppDatabase db() {
        return DatabaseClient.getInstance(app).getAppDatabase();
    }

    /** Stores school 202 and returns its local id. */
    private int storeSchool() throws Exception {
        School school = new School();
        school.setRemoteId(202);
        school.setNumber("PS0202001");
        school.setName("Msasani");
        new SchoolRepository(app).addAll(Arrays.asList(school));
        waitFor(() -> new SchoolRepository(app).getAllSchools().size() == 1);
        return new SchoolRepository(app).getAllSchools().get(0).getId();
    }

    /**
     * The transfer date is "2022-03-0" plus the id, so the id must be a single digit for the date
     * to be valid. Accepted transfers also get an accept date.
     */
    private TransferIncoming incoming(int id, String firstName, String premNumber, int schoolId, boolean accepted) {
        TransferIncoming transfer = new TransferIncoming();
        transfer.setId(id);
        transfer.setFirstName(firstName);
        transfer.setOtherName("Ali");
        transfer.setSurname("Said");
        transfer.setSex("M");
        transfer.setPremNumber(premNumber);
        transfer.setClassId(1);
        transfer.setSchoolId(schoolId);
        transfer.setTransferDate("2022-03-0" + id);
        transfer.setAccepted(accepted);
        if (accepted) transfer.setAcceptDate("2022-03-10");
        return transfer;
    }

    /** The texts of the recycler's rows: a header's label or an item's full name. */
    private static List<String> rows(RecyclerView recycler) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            TextView text = row.findViewById(R.id.label) != null
                    ? row.findViewById(R.id.label) : row.findViewById(R.id.student_full_name);
            rows.add(text.getText().toString());
        }
        return rows;
    }

    /**
     * Binds args to the "?" placeholders and returns the first column of the first row, as
     * COUNT(*) gives. The cursor is closed when the method returns.
     */
    private int count(String sql, Object... args) {
        try (Cursor cursor = db().query(sql, args)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void incomingTabShowsPendingThenAcceptedAndAcceptAddsThePupil() throws Exception {
        int schoolId = storeSchool();
        TransferIncomingRepository repository = new TransferIncomingRepository(app);
        repository.inserTransfer(incoming(1, "Amani", "2000001", schoolId, false));
        repository.inserTransfer(incoming(2, "Bahati", "2000002", schoolId, true));
        // The two inserts are asynchronous, so the activity starts only once both rows exist.
        waitFor(() -> count("SELECT COUNT(*) FROM transfers_incoming") == 2);

        TransfersActivity activity = Robolectric.setupActivity(TransfersActivity.class);
        RecyclerView recycler = activity.findViewById(R.id.recycler_transfers_incoming);
        String pending = activity.getString(R.string.pending);
        String accepted = activity.getString(R.string.accepted);
        // Four rows: a pending header, Amani, an accepted header, then Bahati.
        waitFor(() -> recycler.getChildCount() == 4);
        assertEquals(Arrays.asList(pending, "Amani Ali Said", accepted, "Bahati Ali Said"), rows(recycler));
        // An accepted row hides its accept button.
        assertEquals(View.GONE, recycler.getChildAt(3).findViewById(R.id.action_accept_student).getVisibility());

        // Row 1 is Amani's pending row; accepting asks for confirmation, and the positive button
        // confirms.
        recycler.getChildAt(1).findViewById(R.id.action_accept_student).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the acceptance posted back to the main thread, such as the toast.
        shadowOf(Looper.getMainLooper()).idle();

        // The toast is the first name, the surname and the accepted label; the other name is left
        // out.
        assertEquals("Amani Said " + accepted, ShadowToast.getTextOfLatestToast());
        // Accepting sets is_accepted and accept_date on that row only, and adds a pupil whose
        // middle name comes from the transfer's other name.
        waitFor(() -> count("SELECT COUNT(*) FROM transfers_incoming WHERE id = 1 AND is_accepted = 1 AND accept_date IS NOT NULL") == 1);
        waitFor(() -> count("SELECT COUNT(*) FROM students WHERE prem_number = ? AND first_name = ? AND middle_name = ?",
                "2000001", "Amani", "Ali") == 1);
        // With no pending transfers left the pending header goes too: the accepted header and two
        // accepted rows remain.
        waitFor(() -> recycler.getChildCount() == 3);
        assertEquals(accepted, rows(recycler).get(0));
    }

    @Test
    public void cancellingTheAcceptDialogChangesNothing() throws Exception {
        int schoolId = storeSchool();
        new TransferIncomingRepository(app).inserTransfer(incoming(1, "Amani", "2000001", schoolId, false));

        TransfersActivity activity = Robolectric.setupActivity(TransfersActivity.class);
        RecyclerView recycler = activity.findViewById(R.id.recycler_transfers_incoming);
        waitFor(() -> recycler.getChildCount() == 2);
        recycler.getChildAt(1).findViewById(R.id.action_accept_student).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A cancelled dialog shows no toast and writes nothing.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("SELECT COUNT(*) FROM students"));
        assertEquals(0, count("SELECT COUNT(*) FROM transfers_incoming WHERE is_accepted = 1"));
    }

    @Test
    public void outgoingTabOpensFromTheExtraAndShowsPendingThenAccepted() throws Exception {
        int schoolId = storeSchool();
        TransferOutgoingRepository repository = new TransferOutgoingRepository(app);
        String[] names = {"Chausiku", "Doto"};
        for (int i = 0; i < names.length; i++) {
            Student student = new Student();
            student.setFirstName(names[i]);
            student.setMiddleName("Juma");
            student.setSurname("Kweka");
            // PREM numbers "3000000" and "3000001"; only the second pupil's transfer is accepted.
            student.setPremNumber("300000" + i);
            // insert returns the new row id, used here as the pupil's local id.
            int studentId = (int) db().studentDao().insert(student);
            TransferOutgoing transfer = new TransferOutgoing();
            transfer.setStudentId(studentId);
            transfer.setToSchoolId(schoolId);
            transfer.setTransferDate("2022-04-0" + (i + 1));
            transfer.setAccepted(i == 1);
            repository.inserTransfer(transfer);
        }
        waitFor(() -> count("SELECT COUNT(*) FROM transfers_outgoing") == 2);

        // ACTIVE_TAB 1 opens the outgoing page.
        Intent intent = new Intent(app, TransfersActivity.class).putExtra(TransfersActivity.ACTIVE_TAB, 1);
        TransfersActivity activity = Robolectric.buildActivity(TransfersActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        RecyclerView recycler = activity.findViewById(R.id.recycler_transfers_outgoing);
        waitFor(() -> recycler.getChildCount() == 4);
        assertEquals(Arrays.asList(activity.getString(R.string.pending), "Chausiku Juma Kweka",
                activity.getString(R.string.accepted), "Doto Juma Kweka"), rows(recycler));
        // The destination school's name is looked up from toSchoolId.
        assertTrue(((TextView) recycler.getChildAt(1).findViewById(R.id.school_details)).getText().toString().contains("Msasani"));
        // No incoming transfers: that tab hides its list for the empty state.
        RecyclerView incoming = activity.findViewById(R.id.recycler_transfers_incoming);
        // An empty incoming tab hides its list instead of showing headers alone.
        waitFor(() -> incoming.getVisibility() == View.GONE);

        // Once the tabs' views are rebuilt, new transfers reach the new views and leave the old ones.
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Detaching and attaching each tab fragment rebuilds its views; commitNow does this at
        // once, so the lookups below find the new recyclers.
        for (Fragment tab : fragments.getFragments()) {
            fragments.beginTransaction().detach(tab).commitNow();
            fragments.beginTransaction().attach(tab).commitNow();
        }
        new TransferIncomingRepository(app).inserTransfer(incoming(1, "Amani", "2000001", schoolId, false));
        TransferOutgoing transfer = new TransferOutgoing();
        transfer.setStudentId(db().studentDao().getAll().get(0).getId());
        transfer.setToSchoolId(schoolId);
        repository.inserTransfer(transfer);
        RecyclerView newIncoming = activity.findViewById(R.id.recycler_transfers_incoming);
        RecyclerView newOutgoing = activity.findViewById(R.id.recycler_transfers_outgoing);
        // New incoming: a pending header and Amani. New outgoing: the earlier four rows plus the
        // new pending transfer under the existing pending header.
        waitFor(() -> newIncoming.getAdapter() != null && newIncoming.getAdapter().getItemCount() == 2
                && newOutgoing.getAdapter() != null && newOutgoing.getAdapter().getItemCount() == 5);
        // The sleep and idle give any late delivery time to reach the old views before they are
        // checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // The old incoming list never had an adapter, and the old outgoing list still holds four
        // items, so updates go only to the rebuilt views.
        assertNull(incoming.getAdapter());
        assertEquals(4, recycler.getAdapter().getItemCount());
    }
}
