/*
 * Wraps an android.util.ArrayMap as a TagBundle, and create() supplies a new empty map to the
 * constructor.
 */
package unnamed;

import android.util.ArrayMap;

public final class ArrayMapHolder extends TagBundle {

    public static ArrayMapHolder create() {
        ArrayMap             testMap = new ArrayMap();
        return new ArrayMapHolder(testMap);
    }

    public ArrayMapHolder(ArrayMap backingMap) {
        super(backingMap);
    }
}
