/*
 * Wraps a list of menu components and offers a shared EMPTY instance backed by EmptyList.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class TextContextMenuData {
    public static final TextContextMenuData EMPTY = new TextContextMenuData(EmptyList.INSTANCE);
    public final List components;

    public TextContextMenuData(List components) {
        this.components = components;
    }

    @Override
    public final String toString() {
        // A limit of -1 prints every component, so a and b give
        // "TextContextMenuData(components=a\n\tb)".
        return Helpers.concat("TextContextMenuData(components=", CollectionsKt.joinToString(components, "\n\t", "", "", -1, "...", null), ")");
    }
}
