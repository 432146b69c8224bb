// Stand-in for Minecraft's ChunkTicketManager (class_3204): which chunks are ticked.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_3204 {
    private final Set<Long> tickedChunks = new HashSet<>();

    /** Stand-in only: the game adds tickets through its ticket types and levels. */
    public void addTickedChunk(int chunkX, int chunkZ) {
        tickedChunks.add(((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL));
    }

    /** getTickedChunkCount */
    public int method_14052() {
        return tickedChunks.size();
    }
}
