/*
 * Declares two static composition locals, each created from MissingLocalDefault.factory.
 */
package unnamed;

public abstract class DefaultLocalProviders {
    public static final StaticProvidableCompositionLocal defaultValues = new StaticProvidableCompositionLocal(MissingLocalDefault.factory);
    public static final StaticProvidableCompositionLocal fallbackValues = new StaticProvidableCompositionLocal(MissingLocalDefault.factory);
}
