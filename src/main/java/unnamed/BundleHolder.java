/*
 * Builds n9 state in one of two ways: from a Bundle, after its class loader is set to this class's
 * loader, or from the bundle reached through masterTracker.V.V.
 */
package unnamed;

import android.os.Bundle;

public final class BundleHolder {

    public final n9 state;

    public BundleHolder(Bundle bundle) {
        bundle.getClass();
        bundle.setClassLoader(BundleHolder.class.getClassLoader());
        this.state = new n9(bundle);
    }

    public BundleHolder(ov1 masterTracker) {
        this.state = new n9(masterTracker, masterTracker.V.V.bundle);
    }
}
