// Stand-ins for androidx lifecycle's registry (yl1), its scope holder (a3), LifecycleCoroutineScopeImpl (ol1) and its register lambda (ch). States are Lifecycle.State ordinals: 0 destroyed, 1 initialized.
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class a3 {
    @JvmField val V = AtomicReference<Any?>()
}

class yl1 : LifecycleHost() {
    @JvmField val a = a3()

    init {
        moveTo(1)
    }
}

class ol1(@JvmField val lifecycle: yl1, override val coroutineContext: CoroutineContext) : CoroutineScope, LifecycleWatcher {
    init {
        if (lifecycle.state == 0) coroutineContext.cancel()
    }

    override fun onStateChanged(host: LifecycleHost, state: Int) {
        if (state == 0) {
            host.getListeners().remove(this)
            coroutineContext.cancel()
        }
    }
}

/** Kind 10: the scope watches its lifecycle, or is cancelled if the lifecycle is already destroyed. */
class ch(@JvmField val scope: ol1, @JvmField val completion: Any?, @JvmField val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (scope.lifecycle.state >= 1) scope.lifecycle.getListeners().add(scope) else scope.coroutineContext.cancel()
    }
}
