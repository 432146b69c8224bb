// Compile-only stand-in (Mojang names, Forge side) for the Forge-version classes in com.fenlenex.client; nothing runs it.
package net.minecraft.client;

public class Options {
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>();

    /** renderDistance */
    public OptionInstance<Integer> m_231984_() {
        return renderDistance;
    }
}
