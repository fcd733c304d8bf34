/*
 * Wraps an int format code as a value object. Two instances are equal exactly when their codes
 * match, hashCode follows Integer.hashCode, and toString goes through describe.
 */
package unnamed;

public final class StreamFormat {
    public final int format;

    public StreamFormat(int format) {
        this.format = format;
    }

    /**
     * Renders "StreamFormat(", then the Effects.formatInt text for format, then ")".
     */
    public static String describe(int format) {
        return Helpers.concat("StreamFormat(", Effects.formatInt(format), ")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof StreamFormat) {
            return this.format == ((StreamFormat) obj).format;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.format);
    }

    @Override
    public final String toString() {
        return describe(this.format);
    }
}
