// Stand-in for CameraX's ImageAnalysis: a use case with no analyzer set (the app only binds it).
package androidx.camera.core;

public final class ImageAnalysis extends UseCase {

    private ImageAnalysis() {
    }

    public static final class Builder {
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
