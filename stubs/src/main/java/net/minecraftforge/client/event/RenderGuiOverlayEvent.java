// Compile-only stand-in (Mojang names, Forge side) for the Forge-version classes in com.fenlenex.client; nothing runs it.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;

public class RenderGuiOverlayEvent {
    private GuiGraphics guiGraphics;

    public GuiGraphics getGuiGraphics() {
        return guiGraphics;
    }

    public static class Post extends RenderGuiOverlayEvent {
    }
}
