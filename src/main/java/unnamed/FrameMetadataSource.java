/*
 * Exposes a FrameMetadata through getSource, on top of ServiceLocator.
 */
package unnamed;

public interface FrameMetadataSource extends ServiceLocator {
    FrameMetadata getSource();
}
