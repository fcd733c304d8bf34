/*
 * Hands one camera frame to an analyzer on a supplied executor and ties the outcome to a future
 * completer. attachCompleter wraps the frame data and the completer into an AnalyzeTask and
 * submits it. If the executor refuses the task, the completer receives the rejection at once.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

public final class AnalyzeImageCompleter implements CompleterTask {
    public final ImageAnalysisAnalyzer analyzer;
    public final ExecutorService executor;
    public final FrameProxy imageProxy;
    public final Matrix matrix;
    public final FrameProxy rotated;
    public final Rect cropRect;
    public final FrameInfo frameInfo;

    public AnalyzeImageCompleter(ImageAnalysisAnalyzer analyzer, ExecutorService executor, FrameProxy imageProxy, Matrix matrix, FrameProxy rotated, Rect cropRect, FrameInfo frameInfo) {
        this.analyzer = analyzer;
        this.executor = executor;
        this.imageProxy = imageProxy;
        this.matrix = matrix;
        this.rotated = rotated;
        this.cropRect = cropRect;
        this.frameInfo = frameInfo;
    }

    @Override
    public final Object attachCompleter(FutureCompleter completer) {
        try {
            this.executor.execute(new AnalyzeTask(this.analyzer, this.imageProxy, this.matrix, this.rotated, this.cropRect, this.frameInfo, completer));
        } catch (RejectedExecutionException e) {
            // On rejection no task will ever release the frame copy, so the rotated frame is
            // closed here, but only when it is a separate object from the input frame.
            if (this.rotated != this.imageProxy) {
                this.rotated.close();
            }
            completer.setException(e);
        }
        // The returned string only labels the completer; results arrive through the completer.
        return "analyzeImage";
    }
}
