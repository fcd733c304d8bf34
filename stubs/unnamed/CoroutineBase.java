// Stand-in for kotlin BaseContinuationImpl under the name CoroutineBase (clearParent = releaseIntercepted).
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class CoroutineBase extends BaseContinuationImpl {
    public CoroutineBase(Continuation completion) {
        super(completion);
    }

    public void clearParent() {
    }

    @Override
    protected final void releaseIntercepted() {
        clearParent();
    }
}
