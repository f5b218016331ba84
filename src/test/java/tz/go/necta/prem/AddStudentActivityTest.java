/*
 * Robolectric tests drive AddStudentActivity through three cases: saving a new pupil, a refused
 * edit without a photo, and a full edit with a photo. Each case checks the local database, the
 * test server and the resulting list. Each test first signs in through StudentsActivityTest.signIn
 * to get the database, opens the form blank or with a pupil through openEdit, fills fields and
 * clicks the save menu item. It then uses the inherited waitFor, because storing and uploading
 * finish later. The helpers fake a camera, read JSON fields null-safely, and measure the bitmaps
 * in list rows.
 */
package tz.go.necta.prem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tz.go.necta.prem.db.AppDatabase;
import tz.go.necta.prem.model.Student;

public class AddStudentActivityTest extends AppTest {

    /**
     * Lets the generic findViewById result be used as a TextView, so setText and getText work on
     * any input field.
     */
    private static TextView field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Passes the stored pupil in the StudentsActivity.STUDENT extra; setup() takes the activity
     * through create, start and resume, so the views are ready on return.
     */
    private AddStudentActivity openEdit(Student pupil) {
        Intent intent = new Intent(app, AddStudentActivity.class).putExtra(StudentsActivity.STUDENT, pupil);
        return Robolectric.buildActivity(AddStudentActivity.class, intent).setup().get();
    }

    /** Robolectric has no camera; the app reads the first camera's sensor size before taking a photo. */
    private void addCamera() {
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(camera).set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, new Size(4000, 3000));
        // Registering it as id "0" makes it the first camera the CameraManager lists.
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", camera);
    }

    /**
     * Returns null both when the key is missing and when it holds JSON null. Other values come
     * back as strings, so a numeric 2 reads as "2".
     */
    private static String text(JsonObject pupil, String name) {
        return pupil.has(name) && !pupil.get(name).isJsonNull() ? pupil.get(name).getAsString() : null;
    }

    @Test
    public void newPupilNeedsRequiredFieldsThenIsStoredAndRegistered() throws Exception {
        AppDatabase db = StudentsActivityTest.signIn(app);
        // Started without a STUDENT extra, so the form is for a new pupil.
        AddStudentActivity activity = Robolectric.setupActivity(AddStudentActivity.class);
        // A pupil not yet stored has no PREM number to name a photo by.
        addCamera();
        activity.findViewById(R.id.fab_add_photo).performClick();
        assertEquals("Huruhusiwi kupiga picha wanafunzi wa darasa hili", ShadowToast.getTextOfLatestToast());
        // The last name is left empty so that the first save flags it.
        field(activity, R.id.input_first_name).setText("Amani");
        field(activity, R.id.input_dob).setText("2017-03-04");
        field(activity, R.id.input_sex).setText(app.getString(R.string.male));

        shadowOf(activity).clickMenuItem(R.id.action_save);
        // The input sits in an inner frame inside its TextInputLayout, so the error is read two
        // parents up.
        TextInputLayout lastName = (TextInputLayout) field(activity, R.id.input_last_name).getParent().getParent();
        assertEquals(app.getString(R.string.required_field), lastName.getError());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Still three pupils, the count before any save, so the failed save stored nothing.
        assertEquals(3, db.studentDao().getAll().size());

        field(activity, R.id.input_last_name).setText("Musa");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        // The save moves on to the list at once; the stored row shows up only later, so it is
        // polled for below.
        assertEquals(StudentsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The server gives the next PREM number, which becomes the local pupil's remote id.
        waitFor(() -> db.studentDao().getStudentByRemoteId(1000005) != null);
        Student stored = db.studentDao().getStudentByRemoteId(1000005);
        // Names are upper-cased on save: "Amani" is stored as "AMANI", and the server receives
        // "MUSA".
        assertEquals("AMANI", stored.getFirstName());
        assertEquals(201, stored.getSchoolId());
        assertEquals("MUSA", text(server.pupil(1000005), "surname"));
    }

    @Test
    public void editWithoutPhotoOnlyShowsNoPictureAttachedAndKeepsTheForm() throws Exception {
        AppDatabase db = StudentsActivityTest.signIn(app);
        // No photo is taken in this run, so the save below is refused with a toast.
        AddStudentActivity activity = openEdit(db.studentDao().getStudentByRemoteId(1000001));
        field(activity, R.id.input_street).setText("Mtaa wa Tano");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals("No picture attached", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // Neither the server nor the local row has the new street, so the refusal came before any
        // write.
        assertNull(text(server.pupil(1000001), "street"));
        assertNull(db.studentDao().getStudentByRemoteId(1000001).getStreet());
    }

    @Test
    public void editWithPhotoUpdatesPupilLocallyAndOnServerAndUploadsPhoto() throws Exception {
        AppDatabase db = StudentsActivityTest.signIn(app);
        addCamera();
        AddStudentActivity activity = openEdit(db.studentDao().getStudentByRemoteId(1000001));

        activity.findViewById(R.id.fab_add_photo).performClick();
        Intent takePhoto = shadowOf(activity).getNextStartedActivity();
        assertEquals(TakePhotoActivity.class.getName(), takePhoto.getComponent().getClassName());
        // The photo request carries the pupil's remote id as a long, and that id names the file
        // below, 1000001.JPG.
        assertEquals(1000001L, takePhoto.getLongExtra(AddStudentActivity.MWANAFUNZI, 0));
        // What TakePhotoActivity leaves behind: the photo file and its path in the result.
        File photo = new File(activity.getFilesDir(), "students/1000001.JPG");
        photo.getParentFile().mkdirs();
        ByteArrayOutputStream jpegOut = new ByteArrayOutputStream();
        // A blank 240 x 300 JPEG; the list and preview checks later measure against this size.
        ImageIO.write(new BufferedImage(240, 300, BufferedImage.TYPE_INT_RGB), "jpg", jpegOut);
        byte[] jpeg = jpegOut.toByteArray();
        Files.write(photo.toPath(), jpeg);
        // Hands the result to the activity's result handling, matched to the intent it started.
        shadowOf(activity).receiveResult(takePhoto, Activity.RESULT_OK, new Intent().putExtra("photoPath", photo.getPath()));

        field(activity, R.id.input_street).setText("Mtaa wa Tano");
        field(activity, R.id.input_parent_first_name).setText("Rehema");
        ((AutoCompleteTextView) field(activity, R.id.input_student_type)).setText(app.getString(R.string.outside_tz_mainland), false);
        ((AutoCompleteTextView) field(activity, R.id.input_nationality)).setText(app.getString(R.string.non_tanzanian), false);
        ((AutoCompleteTextView) field(activity, R.id.input_visibility)).setText(app.getString(R.string.blind), false);
        shadowOf(activity).clickMenuItem(R.id.action_save);

        // Polls until both the photo upload and the local guardian name are visible.
        waitFor(() -> server.photos().containsKey("1000001.JPG") && "Rehema".equals(db.studentDao().getStudentByRemoteId(1000001).getGuardianFirstName()));
        // The server holds exactly the bytes written above, so the file was not re-encoded.
        assertArrayEquals(jpeg, server.photos().get("1000001.JPG"));
        JsonObject onServer = server.pupil(1000001);
        assertEquals("Mtaa wa Tano", text(onServer, "street"));
        assertEquals("Rehema", text(onServer, "guardian_first_name"));
        // Dropdown choices reach the server as codes: outside mainland as registrationType "2" and
        // non-Tanzanian as isTanzanian "0". The visibility choice is sent as its display text.
        assertEquals("2", text(onServer, "registrationType"));
        assertEquals("0", text(onServer, "isTanzanian"));
        assertEquals(app.getString(R.string.blind), text(onServer, "disabilities"));
        // Editing again shows the stored choices.
        AddStudentActivity again = openEdit(db.studentDao().getStudentByRemoteId(1000001));
        assertEquals(app.getString(R.string.outside_tz_mainland), field(again, R.id.input_student_type).getText().toString());
        assertEquals(app.getString(R.string.non_tanzanian), field(again, R.id.input_nationality).getText().toString());
        assertEquals(app.getString(R.string.blind), field(again, R.id.input_visibility).getText().toString());
        assertEquals("Mtaa wa Tano", db.studentDao().getStudentByRemoteId(1000001).getStreet());
        // showedToast checks every toast shown, not only the latest one.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.student_details_updated)));

        // The confirmed list shows the uploaded photo cropped to a circle (240 x 240) for Neema,
        // and the 48 x 48 placeholder for Zawadi, who has none on the server.
        long dispatchers = picassoDispatchers();
        // The thread count taken just before this is compared at the end to see how many Picasso
        // instances the list and preview started.
        StudentsActivity list = Robolectric.setupActivity(StudentsActivity.class);
        RecyclerView qualified = StudentsActivityTest.list(list, 0);
        // Waits for both rows and for the first row's crop: 240 is min(240, 300), the square side
        // that PhotoTransform cuts.
        waitFor(() -> StudentsActivityTest.names(qualified).size() == 2 && bitmapWidth(qualified.getChildAt(0)) == 240);
        assertEquals(48, bitmapWidth(qualified.getChildAt(1)));
        // The preview dialog fits the photo to its 240 x 300 view.
        qualified.getChildAt(0).findViewById(R.id.student_container).performClick();
        ImageView preview = ShadowDialog.getLatestDialog().findViewById(R.id.student_photo_preview);
        // A height of 300 shows the preview uses the full, uncropped photo; it is polled for
        // because Picasso loads it asynchronously.
        waitFor(() -> preview.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) preview.getDrawable()).getBitmap().getHeight() == 300);
        assertEquals(240, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
        // The rows and the preview share one Picasso of their own, however many rows and taps.
        assertTrue(picassoDispatchers() - dispatchers <= 1);
    }

    /**
     * Counts live threads named Picasso-Dispatcher; the final check treats each one as one Picasso
     * instance.
     */
    private static long picassoDispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().equals("Picasso-Dispatcher")).count();
    }

    /**
     * Returns -1 while the image view holds anything other than a BitmapDrawable, so the waits
     * keep polling instead of throwing.
     */
    private static int bitmapWidth(View row) {
        Drawable photo = ((ImageView) row.findViewById(R.id.student_photo)).getDrawable();
        return photo instanceof BitmapDrawable ? ((BitmapDrawable) photo).getBitmap().getWidth() : -1;
    }
}
