// Compile-only stand-in (Mojang names, Forge side) for the Forge-version classes in com.fenlenex.client; nothing runs it.
package net.minecraft.client.multiplayer;

public class ClientLevel {
    private int entityCount;

    /** getEntityCount */
    public int m_104813_() { return entityCount; }
}
