package unnamed;

/**
 * Exposes a state flow together with an enabled flag.
 */
public interface StateHolder2 {
    Flow2 getState();
    boolean isEnabled();
}
