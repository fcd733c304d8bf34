/*
 * A logger at level OFF: a() returns null, and b and toString throw NullPointerException through
 * throw null.
 */
package unnamed;

public final class DisabledLogger extends LoggerBase {
    public static final LogLevel LEVEL = LogLevel.OFF;

    @Override
    public final mr0 a() {
        return null;
    }

    @Override
    public final boolean b(cv target, ok1 entry) {
        throw null;
    }

    @Override
    public final String toString() {
        throw null;
    }
}
