// Compile-only stand-in (Mojang names, Forge side) for the Forge-version classes in com.fenlenex.client; nothing runs it.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> implements GuiEventListener, NarratableEntry {
    private final List<E> entries = new ArrayList<>();

    /**
     * All arguments are ignored in this stub, whereas Minecraft's list keeps its size and row
     * height.
     */
    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
    }

    /** getRowWidth, getScrollbarPosition, addEntry, render */
    public int m_5759_() { return 220; }
    /**
     * This stub always returns 0, unlike Minecraft, which places the scrollbar from the list
     * width.
     */
    protected int m_5756_() { return 0; }
    protected int m_7085_(E entry) { entries.add(entry); return entries.size() - 1; }
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { }

    public abstract static class Entry<E extends Entry<E>> {
        /** render, children, narratables */
        public abstract void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isHovered, float partialTick);
        public abstract List<? extends GuiEventListener> m_6702_();
        public abstract List<? extends NarratableEntry> m_142437_();
    }
}
