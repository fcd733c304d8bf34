package unnamed;

/**
 * Both instances are created once at class load and shared by every caller.
 */
public abstract class DefaultLocalProviders {
    public static final m41 defaultValues = new m41(c4.b0);
    public static final m41 fallbackValues = new m41(d4.b0);
}
