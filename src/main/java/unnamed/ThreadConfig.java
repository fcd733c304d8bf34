/*
 * Holds one optional camera executor and gives it value semantics: equality and hash depend only
 * on that executor. toString reports every other executor and handler slot as a fixed null.
 */
package unnamed;

import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadConfig {
    public final Executor defaultCameraExecutor;

    public ThreadConfig(CameraThreadExecutor executor, int defaults) {
        // Bit 8 of defaults drops the given executor, so defaults 8 or 9 leaves the field null
        // while defaults 0 keeps executor.
        this.defaultCameraExecutor = (defaults & 8) != 0 ? null : executor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ThreadConfig) {
                ThreadConfig other = (ThreadConfig) obj;
                // Equality depends only on the executor, compared through Intrinsics.areEqual.
                if (Intrinsics.areEqual(this.defaultCameraExecutor, other.defaultCameraExecutor)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Executor executor = this.defaultCameraExecutor;
        // 29791 is 31 cubed, and a null executor hashes to 0.
        return (executor != null ? executor.hashCode() : 0) * 29791;
    }

    @Override
    public final String toString() {
        return "ThreadConfig(defaultLightweightExecutor=null, defaultBackgroundExecutor=null, defaultBlockingExecutor=null, defaultCameraExecutor=" + this.defaultCameraExecutor + ", defaultCameraHandler=null, defaultCameraHandlerFn=null, testOnlyScope=null)";
    }
}
