// Stand-in for CameraX's HdrImageCaptureExtender: this stand-in camera has no HDR mode, so it is never available.
package androidx.camera.extensions;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;

public final class HdrImageCaptureExtender {

    private HdrImageCaptureExtender() {
    }

    public static HdrImageCaptureExtender create(ImageCapture.Builder builder) {
        return new HdrImageCaptureExtender();
    }

    public boolean isExtensionAvailable(CameraSelector cameraSelector) {
        return false;
    }

    // Nothing to enable: isExtensionAvailable is always false.
    public void enableExtension(CameraSelector cameraSelector) {
    }
}
