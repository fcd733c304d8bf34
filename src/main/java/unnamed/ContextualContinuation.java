package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CompletedContinuation;
import sun.misc.Unsafe;

/**
 * A {@link CoroutineBase} that holds its own {@link CoroutineContext}.
 */
public abstract class ContextualContinuation extends CoroutineBase {

    /**
     * Returns this {@link ContextualContinuation}'s {@link #context}.
     */
    @Override
    public CoroutineContext getContext() {
        CoroutineContext context = this.context;
        // Throws NullPointerException when context is null, as it is when built from a null
        // parent.
        context.getClass();
        return context;
    }

    /**
     * Detaches the task held by the {@link #parent}, if any,
     * and then resets the {@link #parent}.
     */
    @Override
    public final void clearParent() {
        Continuation parent = this.parent;
        // The detach is skipped when parent is null or is this continuation itself. The reset
        // below happens in every case.
        if (parent != null && parent != this) {
            CoroutineContext.Element element = this.getContext().get(ContinuationInterceptor.Key);
            // A context with no element under ContinuationInterceptor.Key throws here before any detach.
            element.getClass();
            ContinuationInterceptor interceptor = (ContinuationInterceptor) element;
            DispatchedTask job = (DispatchedTask) parent;
            Unsafe unsafe;
            long offset;
            // Waits while the task slot is still claimed.
            do {
                unsafe = UnsafeHolder.unsafe;
                offset = DispatchedTask.TASK_OFFSET;
            } while (unsafe.getObjectVolatile(job, offset) == Sentinels.CLAIMED);
            // The slot is read again after the spin. Anything that is not a
            // CancellableContinuationImpl, including null, leaves nothing to detach.
            Object current = unsafe.getObjectVolatile(job, offset);
            CancellableContinuationImpl task;
            if (current instanceof CancellableContinuationImpl) {
                task = (CancellableContinuationImpl) current;
            } else {
                task = null;
            }
            if (task != null) {
                task.detach();
            }
        }
        // parent is set to CompletedContinuation.INSTANCE rather than null, even when no detach took place.
        this.parent = CompletedContinuation.INSTANCE;
    }

    /**
     * The {@link CoroutineContext} of this {@link ContextualContinuation}.
     */
    public final CoroutineContext context;

    /**
     * Creates a new {@link ContextualContinuation}.
     */
    public ContextualContinuation(Continuation parent, CoroutineContext context) {
        super(parent);
        this.context = context;
    }

    /**
     * The continuation released by {@link #clearParent}.
     */
    public transient Continuation parent;

    /**
     * Creates a new {@link ContextualContinuation} with the context of {@code parent}.
     */
    public ContextualContinuation(Continuation parent) {
        // A null parent gives a null context, and since context is final, getContext will then
        // always throw.
        this(parent, parent != null ? parent.getContext() : null);
    }
}
