// Stand-in for kotlin ContinuationImpl under its obfuscated name (t = invokeSuspend; failure = a failed result as invokeSuspend takes it).
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class m90 extends ContinuationImpl {
    public m90(Continuation completion) {
        super(completion);
    }

    public abstract Object t(Object result);

    public static Object failure(Throwable error) {
        return ResultKt.createFailure(error);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return t(result);
    }
}
