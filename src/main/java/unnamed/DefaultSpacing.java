/*
 * Holds a single process-wide mutable state flow whose initial value is zero.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class DefaultSpacing {
    public static final MutableStateFlow zeroSpacing = StateFlowKt.MutableStateFlow(0);
}
