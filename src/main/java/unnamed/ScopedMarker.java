package unnamed;

/**
 * Marker subtype of SignalSource that declares no members of its own.
 */
public interface ScopedMarker extends SignalSource {
}
