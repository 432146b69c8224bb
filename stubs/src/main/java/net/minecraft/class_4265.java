// Stand-in for Minecraft's ElementListWidget (class_4265) with what it takes from EntryListWidget:
// rows of equal height from the top down. It has no scrolling: every row is drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_4265<E extends class_4265.class_4266<E>> implements class_364, class_6379 {
    protected final int width;
    protected final int top;
    protected final int itemHeight;
    protected boolean field_22744 = true;
    private final List<E> entries = new ArrayList<>();
    private E focused;

    public class_4265(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        this.width = width;
        this.top = top;
        this.itemHeight = itemHeight;
    }

    /** getRowWidth */
    public int method_25322() {
        return 220;
    }

    /** getScrollbarPositionX */
    protected int method_25329() {
        return width / 2 + 124;
    }

    /** addEntry */
    protected int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    /** children */
    public List<E> method_25396() {
        return entries;
    }

    /** getFocused, as an element of the screen */
    public class_364 method_25399() {
        return focused;
    }

    /** getFocused, as an entry */
    public E method_25336() {
        return focused;
    }

    /** render */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int rowWidth = method_25322();
        int left = width / 2 - rowWidth / 2;
        for (int i = 0; i < entries.size(); i++) {
            int y = top + 4 + i * itemHeight;
            entries.get(i).method_25343(context, i, y, left, rowWidth, itemHeight - 4, mouseX, mouseY, false, delta);
        }
    }

    /** Entry */
    public abstract static class class_4266<E extends class_4266<E>> implements class_364 {
        /** render */
        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                int mouseX, int mouseY, boolean hovered, float tickDelta);

        /** children */
        public abstract List<? extends class_364> method_25396();

        /** selectableChildren */
        public abstract List<? extends class_6379> method_37025();
    }
}
