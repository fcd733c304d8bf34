/*
 * Adapts a FrameMetadata to CaptureResultSource. getSource returns the held metadata, and unwrap
 * returns null for any requested type.
 */
package unnamed;

public final class CaptureResultAdapter implements CaptureResultSource {
    public final FrameMetadata frameMetadata;

    public CaptureResultAdapter(FrameMetadata frameMetadata) {
        this.frameMetadata = frameMetadata;
        // Both calls fail fast on a null frameMetadata or a null captureResult. The frame number
        // that is read is discarded.
        frameMetadata.getClass();
        frameMetadata.captureResult.getFrameNumber();
    }

    @Override
    public final FrameMetadata getSource() {
        return this.frameMetadata;
    }

    @Override
    public final Object unwrap(Class type) {
        return null;
    }
}
