/*
 * Cancels a scoped coroutine when run as a Runnable, using a TimeoutCancellationException whose
 * message gives the timeout in milliseconds and, if the parent context carries a CoroutineName,
 * that name. The constructor hands the continuation and its context to ScopeCoroutine. run reads
 * parentContext, builds the message, and passes the exception, which points back to this
 * coroutine, to cancelCoroutine.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineName;

public final class TimeoutCoroutine extends ScopeCoroutine implements Runnable {
    public final long timeMillis;

    public TimeoutCoroutine(long timeMillis, ContextualContinuation continuation) {
        super(continuation, continuation.getContext());
        this.timeMillis = timeMillis;
    }

    @Override
    public final String nameString() {
        StringBuilder sb = new StringBuilder();
        // The base name comes first, so the timeout follows it.
        sb.append(super.nameString());
        sb.append("(timeMillis=");
        // Appends the timeout, e.g. "...(timeMillis=500)".
        return sb.toString() + timeMillis + ')';
    }

    @Override
    public final void run() {
        String timeoutMessage;
        CoroutineContext coroutineContext = parentContext;

        ContextUtils.getHandler(coroutineContext);
        CoroutineName coroutineName = (CoroutineName) coroutineContext.get(CoroutineName.Key);
        String name;
        if (coroutineName != null) {
            name = coroutineName.getName();
        } else {
            name = null;
        }
        // With a coroutine name, the text reads like: Coroutine "x" timed out waiting for 500 ms.
        String message = Helpers.concat("Timed out waiting for ", timeMillis, " ms");
        TimeoutCancellationException cancellationCause;
        if (name != null) {
            StringBuilder builder = new StringBuilder("Coroutine \"");
            builder.append(name);
            builder.append("\" ");
            // The length check guards charAt(0) on an empty message.
            if (message.length() > 0) {
                // The first letter is lowered so the message continues the sentence after the
                // quoted name.
                message = Character.toLowerCase(message.charAt(0)) + message.substring(1);
            }
            builder.append(message);
            timeoutMessage = builder.toString();
        } else {
            timeoutMessage = message;
        }
        // Passing this as the reason lets a catcher find the timeout that fired.
        cancellationCause = new TimeoutCancellationException(timeoutMessage, this);
        cancelCoroutine(cancellationCause);
    }
}
