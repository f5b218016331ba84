package tz.go.necta.prem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import tz.go.necta.prem.db.AppDatabase;
import tz.go.necta.prem.model.Student;

public class AddStudentActivityTest extends AppTest {

    private static TextView field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private AddStudentActivity openEdit(Student pupil) {
        Intent intent = new Intent(app, AddStudentActivity.class).putExtra(StudentsActivity.STUDENT, pupil);
        return Robolectric.buildActivity(AddStudentActivity.class, intent).setup().get();
    }

    private static String text(JsonObject pupil, String name) {
        return pupil.has(name) && !pupil.get(name).isJsonNull() ? pupil.get(name).getAsString() : null;
    }

    @Test
    public void newPupilNeedsRequiredFieldsThenIsStoredAndRegistered() throws Exception {
        AppDatabase db = StudentsActivityTest.signIn(app);
        AddStudentActivity activity = Robolectric.setupActivity(AddStudentActivity.class);
        field(activity, R.id.input_first_name).setText("Amani");
        field(activity, R.id.input_dob).setText("2017-03-04");
        field(activity, R.id.input_sex).setText(app.getString(R.string.male));

        shadowOf(activity).clickMenuItem(R.id.action_save);
        TextInputLayout lastName = (TextInputLayout) field(activity, R.id.input_last_name).getParent().getParent();
        assertEquals(app.getString(R.string.required_field), lastName.getError());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(3, db.studentDao().getAll().size());

        field(activity, R.id.input_last_name).setText("Musa");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(StudentsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The server gives the next PREM number, which becomes the local pupil's remote id.
        waitFor(() -> db.studentDao().getStudentByRemoteId(1000005) != null);
        Student stored = db.studentDao().getStudentByRemoteId(1000005);
        assertEquals("AMANI", stored.getFirstName());
        assertEquals(201, stored.getSchoolId());
        assertEquals("MUSA", text(server.pupil(1000005), "surname"));
    }

    @Test
    public void editWithoutPhotoOnlyShowsNoPictureAttached() throws Exception {
        AppDatabase db = StudentsActivityTest.signIn(app);
        AddStudentActivity activity = openEdit(db.studentDao().getStudentByRemoteId(1000001));
        field(activity, R.id.input_street).setText("Mtaa wa Tano");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals("No picture attached", ShadowToast.getTextOfLatestToast());
        assertNull(text(server.pupil(1000001), "street"));
        assertNull(db.studentDao().getStudentByRemoteId(1000001).getStreet());
    }

    @Test
    public void editWithPhotoUpdatesPupilLocallyAndOnServerAndUploadsPhoto() throws Exception {
        AppDatabase db = StudentsActivityTest.signIn(app);
        // Robolectric has no camera; the app reads the first camera's sensor size before taking a photo.
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(camera).set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, new Size(4000, 3000));
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", camera);
        AddStudentActivity activity = openEdit(db.studentDao().getStudentByRemoteId(1000001));

        activity.findViewById(R.id.fab_add_photo).performClick();
        Intent takePhoto = shadowOf(activity).getNextStartedActivity();
        assertEquals(TakePhotoActivity.class.getName(), takePhoto.getComponent().getClassName());
        assertEquals(1000001L, takePhoto.getLongExtra(AddStudentActivity.MWANAFUNZI, 0));
        // What TakePhotoActivity leaves behind: the photo file and its path in the result.
        File photo = new File(activity.getFilesDir(), "students/1000001.JPG");
        photo.getParentFile().mkdirs();
        byte[] jpeg = "photo bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(photo.toPath(), jpeg);
        shadowOf(activity).receiveResult(takePhoto, Activity.RESULT_OK, new Intent().putExtra("photoPath", photo.getPath()));

        field(activity, R.id.input_street).setText("Mtaa wa Tano");
        field(activity, R.id.input_parent_first_name).setText("Rehema");
        shadowOf(activity).clickMenuItem(R.id.action_save);

        waitFor(() -> server.photos().containsKey("1000001.JPG") && "Rehema".equals(db.studentDao().getStudentByRemoteId(1000001).getGuardianFirstName()));
        assertArrayEquals(jpeg, server.photos().get("1000001.JPG"));
        JsonObject onServer = server.pupil(1000001);
        assertEquals("Mtaa wa Tano", text(onServer, "street"));
        assertEquals("Rehema", text(onServer, "guardian_first_name"));
        assertEquals("Mtaa wa Tano", db.studentDao().getStudentByRemoteId(1000001).getStreet());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.student_details_updated)));
    }
}
