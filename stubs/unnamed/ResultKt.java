// Stand-in for kotlin.ResultKt.throwOnFailure and createFailure, which Kotlin sources cannot call directly.
package unnamed;

public final class ResultKt {
    public static void throwOnFailure(Object result) {
        if (result instanceof kotlin.Result.Failure) {
            ResultKt.<RuntimeException>rethrow(((kotlin.Result.Failure) result).exception);
        }
    }

    public static Object createFailure(Throwable error) {
        return kotlin.ResultKt.createFailure(error);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable error) throws T {
        throw (T) error;
    }
}
