// Stand-in for a Kotlin selector lambda (Function1) called through keyOf.
package unnamed;

import kotlin.jvm.functions.Function1;

public interface KeySelector extends Function1 {
    Object keyOf(Object element);

    @Override
    default Object invoke(Object element) {
        return keyOf(element);
    }
}
