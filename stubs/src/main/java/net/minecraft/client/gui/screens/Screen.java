// Compile-only stand-in (Mojang names, Forge side) for the Forge-version classes in com.fenlenex.client; nothing runs it.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component f_96539_;
    public int f_96543_;
    public int f_96544_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** init, addWidget, addRenderableWidget, renderBackground, render, onClose */
    protected void m_7856_() { }
    protected <T extends GuiEventListener> T m_7787_(T widget) { children.add(widget); return widget; }
    /**
     * This stub only adds the widget to children, like addWidget, whereas Minecraft also registers
     * it for rendering and narration.
     */
    protected <T extends GuiEventListener> T m_142416_(T widget) { children.add(widget); return widget; }
    public void m_280273_(GuiGraphics graphics) { }
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { }
    public void m_7379_() { }
}
