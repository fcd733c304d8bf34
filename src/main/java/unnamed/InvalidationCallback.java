/*
 * Binder interface with one callback, onInvalidated, that receives an array of names; DESCRIPTOR
 * is its interface name with each '$' turned into '.'.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface InvalidationCallback extends IInterface {
    public static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void onInvalidated(String[] names) throws RemoteException;
}
