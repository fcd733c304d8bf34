/*
 * Abstract base that joins the Lifecycle and Listener contracts and declares no members of its
 * own.
 */
package unnamed;

public abstract class AbstractHandler implements Lifecycle, Listener {
}
