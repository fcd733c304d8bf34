package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlin.Unit;

/*
    Holds a shared flow with a buffer of 16 that drops the oldest
    event when full.
*/
public final class EventBus {

    public final MutableSharedFlow sharedFlow;

    public EventBus() {
        sharedFlow = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);
    }

    /**
     * A COROUTINE_SUSPENDED result is returned unchanged. Every other result becomes Unit.
     */
    public final Object emit(Interaction value, Continuation continuation) {
        Object o = sharedFlow.emit(value, continuation);
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.INSTANCE;
    }

    public final void tryEmit(Interaction value) {
        // The value returned by sharedFlow.tryEmit is discarded.
        sharedFlow.tryEmit(value);
    }
}
