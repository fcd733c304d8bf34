package unnamed;

import kotlin.jvm.internal.Ref;

public final class ThresholdCondition implements uk {
    public final xh1 checker;
    public final Ref.ObjectRef state;
    public final byte mask;

    public ThresholdCondition(xh1 checker, Ref.ObjectRef state, int mask) {
        this.checker = checker;
        this.state = state;
        this.mask = (byte) mask;
    }

    @Override
    public final boolean a() {
        // state.element is read on each call, so the result follows its latest value.
        th1 threshold = (th1) state.element;
        byte b = mask;
        return checker.T0(threshold, b);
    }
}
