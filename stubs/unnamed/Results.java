// Stand-in for kotlin throwOnFailure under the name Results.
package unnamed;

public final class Results {
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
