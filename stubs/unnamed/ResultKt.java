// Stand-in for kotlin.ResultKt.throwOnFailure, which Kotlin sources cannot call directly.
package unnamed;

public final class ResultKt {
    public static void throwOnFailure(Object result) throws Throwable {
        if (result instanceof kotlin.Result.Failure) {
            throw ((kotlin.Result.Failure) result).exception;
        }
    }
}
