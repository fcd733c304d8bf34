/*
 * Declares a closeable camera capture session. It can submit a single CaptureRequest, a burst or a
 * repeating request or burst with a callback; each submission returns an Integer and may throw
 * CameraAccessException. It also answers queries for the device, the input surface, pending
 * requests, closed state and reprocessability.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public interface CameraSession extends UnsafeWrapper, AutoCloseable {

    Integer capture(CaptureRequest captureRequest, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException;

    Integer captureBurst(ArrayList requests, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException;

    Integer setRepeatingRequest(CaptureRequest captureRequest, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException;

    CameraDeviceWrapper getDevice();

    Surface getInputSurface();

    boolean hasPendingRequests(List list);

    boolean isClosed();

    boolean isReprocessable();

    Integer setRepeatingBurst(ArrayList requests, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException;
}
