// Compile-only stand-in (Mojang names, Forge side) for the Forge-version classes in com.fenlenex.client; nothing runs it.
package net.minecraft.client.renderer;

public class LevelRenderer {
    /** allChanged */
    public void m_109818_() {
    }
}
