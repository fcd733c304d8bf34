/*
 * Calls handleDirection(value) on the DirectionHandler argument and returns its result; every
 * mode, including 0, which falls past the switch, makes the same call.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class HandleDirectionCall implements Function1 {
    public final byte mode;
    public final byte value;

    public HandleDirectionCall(int value, byte mode) {
        this.mode = mode;
        // Narrowed to a byte, so ints outside -128 to 127 wrap; for example, 200 becomes -56.
        this.value = (byte) value;
    }

    @Override
    public final Object invoke(Object object) {
        byte mode = this.mode;
        byte value = this.value;
        DirectionHandler handler = (DirectionHandler) object;
        switch (mode) {
            default:
                return handler.handleDirection(value);
            case 2:
                return handler.handleDirection(value);
            case 1:
                return handler.handleDirection(value);
            case 0:
        }
        return handler.handleDirection(value);
    }
}
