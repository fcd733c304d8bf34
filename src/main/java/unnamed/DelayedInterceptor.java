/*
 * Intercepts a request by building the upstream Source's spec and wrapping it in a DelayedFlow
 * that carries durationMillis. Two interceptors are equal when both duration and upstream match,
 * and hashCode mixes the same two fields (31 times the upstream hash plus the duration's hash), so
 * it stays consistent with equals.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedInterceptor implements SpecInterceptor {
    public final long durationMillis;
    public final Source upstream;

    public DelayedInterceptor(Source source, long durationMillis) {
        this.upstream = source;
        this.durationMillis = durationMillis;
    }

    @Override
    public final VectorizedSpec intercept(Request request) {
        VectorizedSpec flow = this.upstream.build(request);
        return new DelayedFlow(flow, this.durationMillis);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof DelayedInterceptor) {
            DelayedInterceptor delayedInterceptor = (DelayedInterceptor) obj;
            if (delayedInterceptor.durationMillis == this.durationMillis && Intrinsics.areEqual(delayedInterceptor.upstream, this.upstream)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.durationMillis) + (this.upstream.hashCode() * 31);
    }
}
