package unnamed;

import android.app.RemoteAction;
import android.view.MenuItem;

/**
 * Listens for item clicks and sends the action intent of a {@link RemoteAction}.
 */
public final class RemoteActionClickListener implements MenuItem.OnMenuItemClickListener {

    /**
     * Sends the action intent of the {@link #action} of this {@link RemoteActionClickListener},
     * and returns {@code true}.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Intents.send(action.getActionIntent());
        // Returning true marks the click as consumed by this listener.
        return true;
    }

    /**
     * The {@link RemoteAction} of this {@link RemoteActionClickListener}.
     */
    public final RemoteAction action;

    /**
     * Creates a new {@link RemoteActionClickListener}.
     */
    public RemoteActionClickListener(RemoteAction action) {
        this.action = action;
    }
}
