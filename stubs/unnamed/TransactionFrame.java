// Stand-in for Room's suspend frame (compiled continuation) of runInTransaction in ComposeCameraUtils.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class TransactionFrame extends m90 {
    public int label;
    public Object result;
    public DatabaseBase database;
    public Function1<Continuation<Object>, Object> block;

    public TransactionFrame(Continuation<Object> completion) {
        super(completion);
    }

    @Override
    public final Object t(Object result) {
        this.result = result;
        // No saved database: this resume follows the function's last call, whose result is its own.
        if (database == null) {
            ResultHelpers.throwOnFailure(result);
            return result;
        }
        this.label |= Integer.MIN_VALUE;
        return ComposeCameraUtils.runInTransaction(database, block, this);
    }
}
