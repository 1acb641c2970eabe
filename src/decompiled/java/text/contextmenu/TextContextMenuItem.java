/*
 * Carries a label, a leading icon id and a click function on top of the key that
 * TextContextMenuComponent keeps, and formats the key, label and icon in toString.
 */
package text.contextmenu;

import functions.ContextFunction;
import strings.StringBuilders;

/* A text context menu item with a label, a leading icon and a click action. */
public final class TextContextMenuItem extends TextContextMenuComponent {
    public final String label;
    public final int leadingIcon;
    public final ContextFunction onClick;

    public TextContextMenuItem(java.lang.Object key, String label, int leadingIcon, ContextFunction onClick) {
        super(key);
        this.label = label;
        this.leadingIcon = leadingIcon;
        this.onClick = onClick;
    }

    @Override
    public final String toString() {
        // The label is wrapped in quotes and onClick is left out of the text;
        // StringBuilders.appendLast receives the builder, leadingIcon and ')' to finish it.
        StringBuilder sb = new StringBuilder("TextContextMenuItem(key=");
        sb.append(this.key);
        sb.append(", label=\"");
        sb.append(this.label);
        sb.append("\", leadingIcon=");
        return StringBuilders.appendLast(sb, this.leadingIcon, ')');
    }
}
