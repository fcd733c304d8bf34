/*
 * Holds the latest NavigationEvent of an in-progress state, with value equality based only on that
 * event.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class InProgressState extends CursorUtil {
    public final NavigationEvent latestEvent;

    public InProgressState(NavigationEvent latestEvent) {
        super();
        this.latestEvent = latestEvent;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only the exact class matches, so subclasses are never equal, and latestEvent is compared
        // with Intrinsics.areEqual, which tolerates null. hashCode derives from the same event, so
        // equal instances hash alike.
        if (this != obj) {
            if (obj != null && InProgressState.class == obj.getClass()) {
                InProgressState other = (InProgressState) obj;
                if (Intrinsics.areEqual(this.latestEvent, other.latestEvent)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.latestEvent.hashCode() - 31;
    }

    @Override
    public final String toString() {
        return "InProgress(latestEvent=" + this.latestEvent + ", direction=-1)";
    }
}
