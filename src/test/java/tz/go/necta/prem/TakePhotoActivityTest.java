/*
 * Drives the photo screen through Robolectric for one pupil: a granted camera permission leads to
 * capture, review, accept and reject, and a denied one leads to a permission request. Each test
 * starts the activity with the pupil's number as the "student" extra, then idles the main looper
 * so posted start-up work runs before any click. The capture test waits for the raw file to
 * appear, rewrites its EXIF orientation, and then checks the processed file that the screen shows
 * and returns.
 */
package tz.go.necta.prem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Looper;
import android.view.View;


import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class TakePhotoActivityTest extends AppTest {
    /**
     * Sent as the "student" extra, and used to build both the raw capture file name and the final
     * photo file name under the app's students folder.
     */
    private static final long PUPIL = 1000001L;

    /**
     * setup() takes the activity through create, start and resume, so the view finder and buttons
     * exist when this returns.
     */
    private ActivityController<TakePhotoActivity> start() {
        Intent intent = new Intent(app, TakePhotoActivity.class).putExtra("student", PUPIL);
        return Robolectric.buildActivity(TakePhotoActivity.class, intent).setup();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void captureShowsTheRotatedPhotoAndAcceptReturnsItsPath() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The permission is granted before the activity starts, so it goes straight to the camera
        // instead of requesting access.
        TakePhotoActivity activity = start().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The raw capture file, kept apart from the processed photo that is checked later.
        File captured = new File(app.getFilesDir(), "students/" + PUPIL + "og_.JPG");

        activity.findViewById(R.id.take_photo).performClick();
        // The capture is written off the main thread; turn it sideways before the screen reads it.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        // Sets the orientation tag to a 90° rotation and saves it in the file, so the screen's
        // processing has to apply that rotation.
        ExifInterface exif = new ExifInterface(captured.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The processed photo, which is the path the accept button returns.
        File photo = new File(app.getFilesDir(), "students/" + PUPIL + ".JPG");
        // The photo view becomes visible only after processing, so this is the point where the
        // output file can be read.
        waitFor(() -> visibility(activity, R.id.student_photo) == View.VISIBLE);

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds only the size is read; no bitmap is allocated.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getPath(), bounds);
        // These dimensions are those of the saved file after the rotation from the EXIF tag was
        // applied.
        assertEquals(531, bounds.outWidth);
        assertEquals(413, bounds.outHeight);
        // In review mode the capture controls are GONE and the accept and reject buttons are
        // shown.
        assertEquals(View.GONE, visibility(activity, R.id.view_finder));
        assertEquals(View.GONE, visibility(activity, R.id.take_photo));
        assertEquals(View.VISIBLE, visibility(activity, R.id.photo_accept));
        assertEquals(View.VISIBLE, visibility(activity, R.id.photo_reject));

        // Accepting finishes the activity with RESULT_OK and a "photoPath" extra that holds the
        // processed file's path.
        activity.findViewById(R.id.photo_accept).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(photo.getPath(), shadow.getResultIntent().getStringExtra("photoPath"));
    }

    @Test
    public void rejectRestoresTheCaptureViews() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        TakePhotoActivity activity = start().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.take_photo).performClick();
        waitFor(() -> visibility(activity, R.id.photo_reject) == View.VISIBLE);

        activity.findViewById(R.id.photo_reject).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.view_finder));
        assertEquals(View.VISIBLE, visibility(activity, R.id.take_photo));
        // After a reject the photo and accept views are INVISIBLE, not GONE, so they keep their
        // place in the layout.
        assertEquals(View.INVISIBLE, visibility(activity, R.id.student_photo));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.photo_accept));
    }

    @Test
    public void withoutCameraPermissionItIsRequested() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        TakePhotoActivity activity = start().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(TakePhotoActivity.REQUEST_CODE_PERMISSIONS, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
    }
}
