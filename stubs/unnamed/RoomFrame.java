// Stand-ins for Room's suspend frames (compiled continuations) of runInTransaction and collectWithContext in ComposeCameraUtils.
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public abstract class RoomFrame extends ContinuationImpl {
    public int label;
    public Object result;
    public DatabaseBase database;

    RoomFrame(Continuation<Object> completion) {
        super(completion);
    }

    abstract Object resume();

    @Override
    protected final Object invokeSuspend(Object result) {
        this.result = result;
        // No saved database: this resume follows the function's last call, whose result is its own.
        if (database == null) {
            ResultKt.throwOnFailure(result);
            return result;
        }
        this.label |= Integer.MIN_VALUE;
        return resume();
    }
}

final class TransactionFrame extends RoomFrame {
    public Function1<Continuation<Object>, Object> block;

    TransactionFrame(Continuation<Object> completion) {
        super(completion);
    }

    @Override
    Object resume() {
        return ComposeCameraUtils.runInTransaction(database, block, this);
    }
}

final class CollectFrame extends RoomFrame {
    public Function1<Object, Object> block;
    public boolean readOnly;
    public boolean inTransaction;

    CollectFrame(Continuation<Object> completion) {
        super(completion);
    }

    @Override
    Object resume() {
        return ComposeCameraUtils.collectWithContext(this, block, database, readOnly, inTransaction);
    }
}
