package unnamed;

/**
 * Both instances are created once at class load and shared by every caller.
 */
public abstract class DefaultLocalProviders {
    public static final StaticProvidableCompositionLocal defaultValues = new StaticProvidableCompositionLocal(c4.b0);
    public static final StaticProvidableCompositionLocal fallbackValues = new StaticProvidableCompositionLocal(d4.b0);
}
