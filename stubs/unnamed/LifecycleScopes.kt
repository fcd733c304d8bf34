// Stand-ins for androidx lifecycle's LifecycleRegistry, its scope holder (LifecycleScopeSlot), LifecycleCoroutineScopeImpl (LifecycleCoroutineScope) and its register lambda (RegisterLifecycleScope). States are Lifecycle.State ordinals: 0 destroyed, 1 initialized.
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class LifecycleScopeSlot {
    @JvmField val internalScopeRef = AtomicReference<Any?>()
}

class LifecycleRegistry : LifecycleHost() {
    @JvmField val scopeSlot = LifecycleScopeSlot()

    init {
        moveTo(1)
    }
}

class LifecycleCoroutineScope(@JvmField val lifecycle: LifecycleRegistry, override val coroutineContext: CoroutineContext) : CoroutineScope, LifecycleWatcher {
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
class RegisterLifecycleScope(@JvmField val scope: LifecycleCoroutineScope, @JvmField val completion: Any?, @JvmField val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (scope.lifecycle.state >= 1) scope.lifecycle.getListeners().add(scope) else scope.coroutineContext.cancel()
    }
}
