/*
 * A one-argument suspend lambda whose behaviour is chosen by a mode byte. invoke builds a fresh
 * instance with the same captured values and the given continuation, then runs invokeSuspend on it
 * at once with Unit. Mode 0 clears one reference holder and, if a second holder is set, disposes a
 * handle and returns an Outcome. Any other mode prepares a SQL statement from a controller's
 * database, runs a block on it, closes the statement and returns the block's value.
 */
package unnamed;

import java.io.Serializable;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DisposableHandle;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ResourceScopeCall extends SuspendLambda implements Function1 {
    /**
     * 0 selects the dispose path. Any other value, for example 1, selects the statement path, and
     * the other fields are cast to match that path.
     */
    public final byte mode;
    public final Object state;
    public final Serializable key;
    public final Object callback;

    public ResourceScopeCall(Object state,
                             Serializable key,
                             Object result,
                             Continuation continuation,
                             byte mode) {
        super(1, continuation);
        this.mode = mode;
        this.state = state;
        this.key = key;
        this.callback = result;
    }

    @Override
    public final Object invoke(Object continuation) {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Object callback = this.callback;
        Serializable key = this.key;
        Object state = this.state;
        Continuation next = (Continuation) continuation;
        switch (mode) {
            default:
                return new ResourceScopeCall(
                        (CameraController) state,
                        (String) key,
                        (Function1) callback,
                        next,
                        (byte) 1).invokeSuspend(unit);
            case 0:
                return new ResourceScopeCall(
                        (ObjectRef) state,
                        (ObjectRef) key,
                        (DisposableHandle) callback,
                        next,
                        (byte) 0).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        byte mode = this.mode;
        Object callback = this.callback;
        Serializable key = this.key;
        Object state = this.state;
        switch (mode) {
            default: {
                // Rethrows a failure carried by the incoming result before any statement is
                // prepared.
                ResultKt.throwOnFailure(result);
                SqlStatement statement = ((CameraController) state).database.prepare((String) key);
                Function1 block = (Function1) callback;
                Object blockResult;
                // The statement is closed whether or not the block throws
                try {
                    blockResult = block.invoke(statement);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        ComposeCameraUtils.closeQuietly(statement, th);
                    }
                }
                // On success the statement is closed with no cause before the block's value is
                // returned.
                ComposeCameraUtils.closeQuietly(statement, null);
                return blockResult;
            }
            case 0: {
                ResultKt.throwOnFailure(result);
                ((ObjectRef) state).element = null;
                // The first holder has already been cleared by this point. When the second holder
                // is null, the call returns null and the handle is not disposed.
                if (((ObjectRef) key).element == null) return null;
                ((DisposableHandle) callback).dispose();
                return new Outcome(null, new LambdaGroup(13), 1);
            }
        }
    }
}
