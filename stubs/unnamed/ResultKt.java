// Stand-in for kotlin.ResultKt.throwOnFailure and createFailure for the Kotlin sources, which cannot call them directly (Java sources import kotlin.ResultKt).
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
