/*
 * Pairs an Android TextClassification with an index on top of the inherited key, and renders all
 * three in toString.
 */
package text.contextmenu;

import android.view.textclassifier.TextClassification;

import strings.StringBuilders;

/* A text context menu item backed by a remote action of a text classification. */
public final class TextContextMenuRemoteActionItem extends TextContextMenuComponent {
    public final TextClassification textClassification;
    public final int index;

    public TextContextMenuRemoteActionItem(java.lang.Object key, TextClassification textClassification, int index) {
        super(key);
        this.textClassification = textClassification;
        this.index = index;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TextContextMenuRemoteActionItem(key=");
        sb.append(this.key);
        sb.append(", textClassification=");
        // StringBuilder.append(Object) goes through String.valueOf, so a null classification
        // prints as null instead of throwing.
        sb.append(this.textClassification);
        sb.append(", index=");
        return StringBuilders.appendLast(sb, this.index, ')');
    }
}
