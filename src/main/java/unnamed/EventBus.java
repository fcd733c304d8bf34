package unnamed;

import kotlin.Unit;

/*
    Holds a shared flow with a buffer of 16 that drops the oldest
    event when full.
*/
public final class EventBus {

    public final rs2 sharedFlow;

    public EventBus() {
        sharedFlow = ec1.p(16, 1, nn.DROP_OLDEST);
    }

    /**
     * A COROUTINE_SUSPENDED result is returned unchanged. Every other result becomes fc3.a.
     */
    public final Object emit(pb1 value, l90 continuation) {
        Object o = sharedFlow.m(value, continuation);
        if (o == za0.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.INSTANCE;
    }

    public final void tryEmit(pb1 value) {
        // The value returned by sharedFlow.n is discarded.
        sharedFlow.n(value);
    }
}
