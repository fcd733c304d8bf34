/*
 * Holds one WrappedLambda, variant 1 over SharedLambdas kind 27, created once at class load and
 * shared.
 */
package unnamed;

public abstract class DefaultConfig {
    public static final WrappedLambda DEFAULT_CONFIG;

    static {
        SharedLambdas lambdas = new SharedLambdas((byte) 27);
        DEFAULT_CONFIG = new WrappedLambda(lambdas, (byte) 1);
    }
}
