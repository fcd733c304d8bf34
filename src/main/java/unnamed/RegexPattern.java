/*
 * Wraps a compiled java.util.regex.Pattern. The two-argument constructor always compiles
 * case-insensitive with Unicode case folding, whatever option is passed. matchEntire returns null
 * unless the whole input matches. On a full match it returns a MixedStateHolder with the matcher
 * and the input.
 */
package unnamed;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexPattern implements Serializable {
    public final Pattern pattern;

    public RegexPattern(String pattern, int option) {
        this.pattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }

    public RegexPattern(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    public final MixedStateHolder matchEntire(String input) {
        Matcher matcher = pattern.matcher(input);
        if (!matcher.matches()) {
            return null;
        }
        return new MixedStateHolder(matcher, input);
    }

    @Override
    public final String toString() {
        return pattern.toString();
    }
}
