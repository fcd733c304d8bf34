// Stand-in for kotlin.text's findNext, yielding the app's MatchResult role of MixedStateHolder.
package unnamed

import java.util.regex.Matcher

object Regexes {
    @JvmStatic fun findNext(matcher: Matcher, from: Int, input: CharSequence): MixedStateHolder? =
        if (!matcher.find(from)) null else MixedStateHolder(matcher, input)
}
