package unnamed;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

/**
 * A {@link MetadataSource} and a {@link ServiceLocator}
 * for a frame with {@link #cameraId} and {@link #captureResult}.
 */
public final class FrameMetadata implements MetadataSource, ServiceLocator {

    /**
     * Gets the metadata of this {@link FrameMetadata}
     * of the given {@code type}.
     */
    @Override
    public final Object getService(Class type) {
        if (type.equals(CaptureResult.class)) {
            // The constructor already rejects a null captureResult, so this request always gets
            // the stored result.
            captureResult.getClass();
            return captureResult;
        }
        // For TotalCaptureResult the same stored object is returned when it is one. Any other
        // requested type yields null.
        return type.equals(TotalCaptureResult.class) && captureResult instanceof TotalCaptureResult
                ? captureResult
                : null;
    }

    /**
     * Outputs the {@link #cameraId} and the frame number of the {@link #captureResult}
     * of this {@link FrameMetadata}.
     */
    @Override
    public final String toString() {
        return "FrameMetadata(camera: " + CameraNames.forCamera(cameraId) + ", frameNumber: " + captureResult.getFrameNumber() + ")";
    }

    /**
     * The {@link CaptureResult} of the metadata specified by this {@link FrameMetadata}.
     */
    public final CaptureResult captureResult;

    /**
     * The {@code cameraId} of the metadata specified by this {@link FrameMetadata}.
     */
    public final String cameraId;

    /**
     * Creates a new {@link FrameMetadata}.
     */
    public FrameMetadata(CaptureResult captureResult, String cameraId) {
        // Null arguments fail here with NullPointerException, so getService and toString can use
        // both fields without null checks.
        captureResult.getClass();
        cameraId.getClass();
        this.captureResult = captureResult;
        this.cameraId = cameraId;
    }
}
