/*
 * Re-runs a RestartBody as a two-argument callback that takes a composer and a changed value. The
 * flags captured at construction are turned into updated changed flags and passed with the
 * composer to body.restart, and the call then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RestartBodyCall implements Function2 {
    public final RestartBody body;
    public final byte flags;
    public final byte kind;

    public RestartBodyCall(RestartBody body, int flags, byte kind) {
        this.kind = kind;
        this.body = body;
        this.flags = (byte) flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        // The second argument is cast to Integer and read, but its value is discarded, so only the
        // stored flags feed the restart.
        ComposerBase composer = (ComposerBase) composerArg;
        // Both kind branches behave identically.
        switch (kind) {
            case 0 -> {
                ((Integer) changed).intValue();
                // The lowest bit is forced on before ResourceAndFlagCalls.updateChangedFlags. For example, flags 6 becomes 7.
                int updated = ResourceAndFlagCalls.updateChangedFlags(flags | 1);
                body.restart(updated, composer);
                return Unit.INSTANCE;
            }
            default -> {
                ((Integer) changed).intValue();
                int updated = ResourceAndFlagCalls.updateChangedFlags(flags | 1);
                body.restart(updated, composer);
                return Unit.INSTANCE;
            }
        }
    }
}
