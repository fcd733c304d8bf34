/*
 * Continuation for a suspending call on xs0. invokeSuspend stores the resumed value, sets the sign
 * bit of label without disturbing its lower bits, and passes itself back to channel.a with 0L.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChannelContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public short index;
    public final xs0 channel;
    public a50 buffer;

    public ChannelContinuation(xs0 channel, ContinuationImpl continuation) {
        super(continuation);
        this.channel = channel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return channel.a(0L, this);
    }
}
