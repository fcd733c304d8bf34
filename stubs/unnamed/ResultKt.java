// Stand-in for kotlin.ResultKt.throwOnFailure, which Kotlin sources cannot call directly.
package unnamed;

public final class ResultKt {
    public static void throwOnFailure(Object result) {
        if (result instanceof kotlin.Result.Failure) {
            ResultKt.<RuntimeException>rethrow(((kotlin.Result.Failure) result).exception);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable error) throws T {
        throw (T) error;
    }
}
