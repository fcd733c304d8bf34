package unnamed;

/**
 * Marker subtype of ImagePlane that declares no members of its own.
 */
public interface ScopedMarker extends ImagePlane {
}
