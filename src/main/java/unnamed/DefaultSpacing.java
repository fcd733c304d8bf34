package unnamed;

public abstract class DefaultSpacing {
    /**
     * One shared flow starting at 0. Every reader and writer uses this same instance.
     */
    public static final MutableStateFlow zeroSpacing = MutableStateFlowKt.create(0);
}
