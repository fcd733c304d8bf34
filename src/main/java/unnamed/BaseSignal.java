/*
 * Marker subtype of ContextSignal that declares no members of its own.
 */
package unnamed;

public interface BaseSignal extends ContextSignal {
}
