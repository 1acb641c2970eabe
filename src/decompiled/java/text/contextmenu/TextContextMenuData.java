/*
 * Holds a list of context menu components and prints one per line, with EMPTY as a shared instance
 * over an empty list.
 */
package text.contextmenu;

import collections.EmptyList;
import textutil.ListJoiner;

import java.util.List;

public final class TextContextMenuData {
    public static final TextContextMenuData EMPTY = new TextContextMenuData(EmptyList.INSTANCE);
    public final java.lang.Object components;

    public TextContextMenuData(List list) {
        components = list;
    }

    @Override
    public final String toString() {
        // The components are joined with a newline and a tab between each pair.
        return "TextContextMenuData(components=" + ListJoiner.join((List) components, "\n\t", null, 56) + ")";
    }
}
