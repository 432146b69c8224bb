// Compile-only stand-in (Mojang names, Forge side) for the Forge-version classes in com.fenlenex.client; nothing runs it.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;

public class Minecraft {
    private static Minecraft instance;
    public Options f_91066_;
    public LevelRenderer f_91060_;
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Font f_91062_;
    private int fps;
    private Screen screen;

    /** getInstance */
    public static Minecraft m_91087_() { return instance; }

    /** getFps */
    public int m_260875_() { return fps; }

    /** setScreen */
    public void m_91152_(Screen screen) { this.screen = screen; }
}
