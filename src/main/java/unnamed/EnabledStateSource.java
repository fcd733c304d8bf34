/*
 * Contract that exposes a state flow and a current enabled flag.
 */
package unnamed;

import kotlinx.coroutines.flow.Flow;

public interface EnabledStateSource {
    Flow getState();
    boolean isEnabled();
}
