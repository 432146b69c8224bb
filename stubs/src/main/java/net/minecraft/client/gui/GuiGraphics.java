// Compile-only stand-in (Mojang names, Forge side) for the Forge-version classes in com.fenlenex.client; nothing runs it.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    /** drawString */
    public int m_280488_(Font font, String text, int x, int y, int color) { return x; }

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
    }
}
