/*
 * Thin static wrappers around platform constructors and lookups for translation responses,
 * multi-resolution camera inputs and camera extension sessions, all of which are API level 31
 * classes.
 */
package unnamed;

import android.hardware.camera2.CameraExtensionSession;
import android.hardware.camera2.params.ExtensionSessionConfiguration;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.MultiResolutionStreamInfo;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationResponse;

import java.util.ArrayList;

public abstract class Api31Impl {
    /**
     * Argument order differs from the platform constructor: callers pass the format first, but the
     * constructor takes the stream list first.
     */
    public static InputConfiguration createInputConfiguration(int format, ArrayList streamInfos) {
        return new InputConfiguration(streamInfos, format);
    }

    public static void init() {
    }

    public static TranslationResponseValue getTranslationText(ViewTranslationResponse response) {
        // Reads the response entry stored under the "android:text" key.
        return response.getValue("android:text");
    }

    public static MultiResolutionStreamInfo createMultiResolutionStreamInfo(int width, int height, String cameraId) {
        return new MultiResolutionStreamInfo(width, height, cameraId);
    }

    public static ExtensionSessionConfiguration createExtensionSessionConfiguration(int extension, ArrayList outputs, CallbackExecutor executor, CameraExtensionSession.StateCallback stateCallback) {
        return new ExtensionSessionConfiguration(extension, outputs, executor, stateCallback);
    }
}
