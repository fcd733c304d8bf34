/*
 * Turns each one-argument call into a call to owner.h. Every call passes the target, index and
 * flags captured at construction first, then the unboxed Integer argument, so only the last value
 * differs between calls.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IntValueListener implements Function1 {

    public final dt1 owner;

    public final vo target;

    public final int index;

    public final int flags;

    public IntValueListener(dt1 owner, vo target, int index, int flags) {
        this.owner = owner;
        this.target = target;
        this.index = index;
        this.flags = flags;
    }

    /**
     * Throws on null or on a non-Integer value, and always returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj) {
        this.owner.h(this.target, this.index, this.flags, ((Integer) obj).intValue());
        return Unit.INSTANCE;
    }
}
