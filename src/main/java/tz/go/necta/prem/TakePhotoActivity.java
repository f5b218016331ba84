/*
 * Captures a student photo with the back camera, straightens it from its EXIF orientation, and
 * returns its file path to the caller. Once the camera permission is held, startCamera obtains the
 * CameraX provider. bindPreview then ties preview, analysis and capture to this activity's
 * lifecycle and wires the shutter and reject buttons. A capture is written to an intermediate file
 * on a background executor; generateImage, posted back to the main thread, writes the rotated
 * copy, stores its path in photoPath and swaps the preview for the review controls. Accept returns
 * photoPath in the launching intent, and reject restores the live preview for another shot.
 */
package tz.go.necta.prem;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.extensions.HdrImageCaptureExtender;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.util.concurrent.ListenableFuture;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TakePhotoActivity extends AppCompatActivity implements LifecycleOwner {

    public static final String TAG = TakePhotoActivity.class.getSimpleName();
    public static final int REQUEST_CODE_PERMISSIONS = 10;
    String[] permissions = new String[]{Manifest.permission.CAMERA};
    private PreviewView mPreviewView;
    FloatingActionButton fabTakePhoto;
    /**
     * This single background thread is where CameraX delivers capture callbacks; work that touches
     * views is posted back to the main looper from there.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    AppCompatImageView studentPhoto;
    /**
     * Shared by the capture, rotation and accept steps: it names the intermediate file while a
     * capture is pending and the rotated copy once generateImage finishes.
     */
    String photoPath;
    private String basePath;
    File file;
    FloatingActionButton fabPhotoAccept;
    FloatingActionButton fabPhotoReject;
    long studentNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);

        mPreviewView = findViewById(R.id.view_finder);
        fabTakePhoto = findViewById(R.id.take_photo);
        studentPhoto = findViewById(R.id.student_photo);
        fabPhotoAccept = findViewById(R.id.photo_accept);
        fabPhotoReject = findViewById(R.id.photo_reject);

        Intent intent = getIntent();
        // When the "student" extra is missing this is 0, and the photo file names then start with
        // 0.
        studentNumber = intent.getLongExtra("student", 0);


        // There are three cases. If the permission is already granted, the camera starts. If it
        // was refused before, a dialog explains it and can ask again. Otherwise the system prompt
        // appears directly. The start is posted to the preview view so it runs once that view is
        // attached.
        if (hasAllPermissionsGranted(permissions)) {
            mPreviewView.post(this::startCamera);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(TakePhotoActivity.this, Manifest.permission.CAMERA)) {
            showPermissionDialog(true);
        } else {
            requestPermissions(permissions);
        }

        basePath = getFilesDir().getPath();

        fabPhotoAccept.setOnClickListener((View view) -> {
            // Sends back whatever photoPath holds: the directory path before any capture, or the
            // rotated copy that generateImage saved after one. The reply reuses the incoming
            // intent, so its "student" extra goes back too.
            intent.putExtra("photoPath", photoPath);
            setResult(RESULT_OK, intent);
            finish();
        });

        photoPath = basePath + "/students/";
        file = new File(photoPath);

        if(!file.exists()) {
            file.mkdirs();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request gives empty results, which grant nothing.
        if (grantResults.length > 0 && hasAllPermissionsGranted(grantResults)) {
            Log.d("wacha", "Granted results " + grantResults);
            mPreviewView.post(this::startCamera);
        } else {
            // Any denial leads to a dialog whose Ok button finishes the activity, because
            // canRequest is false here.
            showPermissionDialog(false);
        }
    }

    private void startCamera() {
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                ProcessCameraProvider.getInstance(this);

        // The listener runs on the main executor, so bindPreview and its bindToLifecycle call
        // happen on the UI thread, as CameraX requires.
        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                    bindPreview(cameraProvider);

                } catch (ExecutionException | InterruptedException e) {
                    // No errors need to be handled for this Future.
                    // This should never be reached.
                }

            }
        }, ContextCompat.getMainExecutor(this));

    }

    private void bindPreview(ProcessCameraProvider cameraProvider) {

        Preview preview = new Preview.Builder()
                .build();

        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();

        ImageAnalysis imageAnalysis =
                new ImageAnalysis.Builder()
                        .build();

        ImageCapture.Builder builder = new ImageCapture.Builder();
        // The HDR extender is attached to the builder before build(), so enabling it affects the
        // ImageCapture built below.
        HdrImageCaptureExtender hdrImageCaptureExtender = HdrImageCaptureExtender.create(builder);

        // Query if extension is available (optional).
        if (hdrImageCaptureExtender.isExtensionAvailable(cameraSelector)) {
            // Enable the extension if available.
            hdrImageCaptureExtender.enableExtension(cameraSelector);
        }

        // Rotation follows the display at bind time, and the resolution is a target that CameraX
        // maps to the nearest size the camera supports.
        final ImageCapture imageCapture = builder
                .setTargetRotation(getWindowManager().getDefaultDisplay().getRotation())
                .setTargetResolution(new Size(413, 531))
                .build();

        preview.setSurfaceProvider(mPreviewView.getSurfaceProvider());

        // Binding to this activity lets CameraX open and close the camera with its lifecycle.
        cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis, imageCapture);

        fabTakePhoto.setOnClickListener((View view) -> {
            photoPath = basePath + "/students/";
            file = new File(photoPath);

            // The raw capture goes to an intermediate name. For studentNumber 42 that is
            // <filesDir>/students/42og_.JPG, while generateImage later writes the straightened
            // copy as 42.JPG beside it.
            photoPath = basePath + "/students/" + studentNumber +"og_" + ".JPG";
            file = new File(photoPath);

            ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(file).build();
            imageCapture.takePicture(outputFileOptions, executor, new ImageCapture.OnImageSavedCallback() {
                @Override
                public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {

                    // generateImage changes view visibility and loads into an ImageView, so it is
                    // posted to the main looper instead of running on the executor thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                generateImage(Uri.fromFile(file));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Access UI thread here
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On UI thread.
                                }
                            });
                        }
                    });


                }

                @Override
                public void onError(@NonNull ImageCaptureException error) {
                    // A failed capture is only logged; the preview and shutter stay visible, so
                    // another tap can try again.
                    error.printStackTrace();
                    Log.d(TAG, "bamaga: " + error.toString());
                }
            });

        });

        // Returns to the live preview and hides the review controls. photoPath keeps the last
        // saved path until the next capture replaces it, but accept is hidden meanwhile.
        fabPhotoReject.setOnClickListener((View view) -> {
            mPreviewView.setVisibility(View.VISIBLE);
            fabTakePhoto.setVisibility(View.VISIBLE);
            fabPhotoAccept.setVisibility(View.INVISIBLE);
            studentPhoto.setVisibility(View.INVISIBLE);
            fabPhotoReject.setVisibility(View.INVISIBLE);
        });
    }

    private void requestPermissions(String[] permissions) {

        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSIONS);
    }

    /**
     * An empty array returns true, which is why the permission callback checks the length first;
     * only PERMISSION_DENIED counts as a refusal.
     */
    public boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public boolean hasAllPermissionsGranted(String[] requstedPermissions) {
        for (String requstedPermission : requstedPermissions) {
            if (ActivityCompat.checkSelfPermission(this, requstedPermission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * With canRequest true, Ok dismisses the dialog and reopens the system prompt; with false, it
     * closes the activity.
     */
    private void showPermissionDialog(boolean canRequest) {
        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.missing_permissions)
                .setMessage(R.string.alert_message)
                .setPositiveButton("Ok", (DialogInterface di, int i) -> {
                    if (canRequest) {
                        di.dismiss();
                        requestPermissions(permissions);
                    } else {
                        finish();
                    }
                });

        dialog.show();
    }

    private void generateImage(Uri currImageURI) throws IOException {
        // The final name drops the og_ suffix, so a retake for the same student number overwrites
        // the previous straightened photo.
        String studentImage = basePath + "/students/" + studentNumber + ".JPG";

        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap cameraBitmap;
        try (InputStream in = getContentResolver().openInputStream(currImageURI)) {
            cameraBitmap = BitmapFactory.decodeStream(in, null, options);
        }
        Bitmap rotatedCameraBitmap = rotateImageIfRequired(cameraBitmap, currImageURI);

        try (FileOutputStream out = new FileOutputStream(studentImage)) {
            // JPEG quality 100 re-encodes at the highest setting; photoPath switches to this file
            // once the stream has opened and compress has returned.
            rotatedCameraBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            photoPath = studentImage;
            mPreviewView.setVisibility(View.GONE);
            fabTakePhoto.setVisibility(View.GONE);
            studentPhoto.setVisibility(View.VISIBLE);
            fabPhotoAccept.setVisibility(View.VISIBLE);
            fabPhotoReject.setVisibility(View.VISIBLE);

            // Both memory policies bypass Picasso's memory cache, because a retake writes the same
            // file name and a cached bitmap would otherwise show the earlier photo.
            Picasso.get().load(new File(studentImage)).networkPolicy(NetworkPolicy.NO_STORE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .memoryPolicy(MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .fit()
                    .into(studentPhoto);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the orientation tag from the file at the URI's path, so it needs a file URI. For
     * ORIENTATION_ROTATE_90 the bitmap is turned 90 degrees. Any other value, including mirrored
     * ones or a missing tag (read as normal), returns the bitmap unchanged.
     */
    private static Bitmap rotateImageIfRequired(Bitmap img, Uri selectedImage) throws IOException {

        ExifInterface ei = new ExifInterface(selectedImage.getPath());
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);
            default:
                return img;
        }
    }

    /**
     * The source bitmap is recycled after the rotated copy is made, so callers must use only the
     * returned bitmap. A 400x300 input turned 90 degrees gives 300x400.
     */
    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }
}
