/*
 * Checks that all three constructor arguments are non-null, throwing NullPointerException
 * otherwise, then keeps none of them and allocates a fresh lock object.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

public final class LockHolder {

    public final Object lock;

    public LockHolder(i21 logicFactory, e21 connectionFactory, CoroutineScope coroutineScope) {
        logicFactory.getClass();
        connectionFactory.getClass();
        coroutineScope.getClass();
        this.lock = new Object();
    }
}
