package unnamed;

public final class CaptureResultAdapter implements CaptureResultSource {
    public final FrameMetadata captureResult;

    public CaptureResultAdapter(FrameMetadata frameMetadata) {
        this.captureResult = frameMetadata;
        // A null frameMetadata throws NullPointerException here.
        frameMetadata.getClass();
        frameMetadata.captureResult.getFrameNumber();
        MetadataTag tag = MetadataTags.NONE;
    }

    @Override
    public final FrameMetadata getSource() {
        return this.captureResult;
    }

    @Override
    public final Object unwrap(Class type) {
        return null;
    }
}
