/*
 * Tests the client entrypoint through Host.Client actions ("view N", "tick", "key", "frame"). It
 * reads the resulting view distance from client.game.field_1690. The distance caps act on tick, so
 * each check ticks first. The config is the shared singleton, and after each test both caps are
 * turned off and one tick runs, so the saved distance is given back before the next test.
 */
package com.fenlenex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenlenex.config.FenlenexConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.standin.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The client entrypoint as the stand-in client starts it. */
class FenlenexClientModTest {
    static final FenlenexConfig CONFIG = FenlenexConfig.getInstance();
    static Host.Client client;

    @BeforeAll
    static void start() throws IOException {
        Files.deleteIfExists(Path.of("config/fenlenex.json"));
        client = new Host.Client();
    }

    @AfterEach
    void capsOff() {
        CONFIG.chunkDistanceCapEnabled = false;
        CONFIG.distanceHorizonEnabled = false;
        client.act("tick");
    }

    /**
     * Ticks once, then reads the view distance the caps left.
     */
    int viewAfterTick() {
        client.act("tick");
        return client.game.field_1690.method_42503().method_41753();
    }

    @Test
    void kKeyTurnsThePerformanceHudOnAndOff() {
        client.act("view 12");
        assertEquals(List.of(), client.act("frame"));
        // Pressing the key takes effect on the next tick, so the HUD shows only in the frame after
        // it.
        client.act("key");
        client.act("tick");
        List<String> hud = client.act("frame");
        assertEquals("§6[Fenlenex Performance]", hud.get(0));
        assertTrue(hud.containsAll(List.of("View Distance: §b12 chunks", "Nameplate Cull: §aON 48b",
                "Chunk Cap: §cOFF", "Loaded Entities: 1", "Sodium Compat: §aActive")), hud.toString());
        client.act("key");
        client.act("tick");
        assertEquals(List.of(), client.act("frame"));
    }

    @Test
    void chunkCapLowersTheDistanceAndGivesTheSavedOneBack() {
        client.act("view 20");
        CONFIG.maxChunkRenderDistance = 8;
        CONFIG.chunkDistanceCapEnabled = true;
        assertEquals(8, viewAfterTick());
        // Turning the cap on saves the player's 20 and lowers the distance to 8.
        assertEquals(20, CONFIG.savedViewDistance);
        client.act("view 14");
        // Setting 14 while capped is held back to 8 again.
        assertEquals(8, viewAfterTick());

        CONFIG.chunkDistanceCapEnabled = false;
        // Turning the cap off restores the 20 saved when capping began, not the later 14, and -1
        // marks that nothing is saved.
        assertEquals(20, viewAfterTick());
        assertEquals(-1, CONFIG.savedViewDistance);

        client.act("view 6");
        CONFIG.chunkDistanceCapEnabled = true;
        // A view of 6 is already under the cap of 8, so it is left unchanged.
        assertEquals(6, viewAfterTick());
        CONFIG.maxChunkRenderDistance = 16;
    }

    @Test
    void horizonCapsInChunksOfSixteenBlocksAndTheSmallerLimitWins() {
        client.act("view 20");
        CONFIG.distanceHorizonEnabled = true;
        CONFIG.distanceHorizon = 200;
        // 200 blocks over 16 is 12.5, which gives 12 chunks. Below, 24 blocks (1.5 chunks) gives
        // 2.
        assertEquals(12, viewAfterTick());
        CONFIG.distanceHorizon = 24;
        assertEquals(2, viewAfterTick());

        CONFIG.distanceHorizon = 200;
        client.act("view 20");
        CONFIG.chunkDistanceCapEnabled = true;
        CONFIG.maxChunkRenderDistance = 8;
        // With both limits on, the smaller one wins: a cap of 8 beats the horizon's 12. Below, the
        // horizon's 12 beats a cap of 16.
        assertEquals(8, viewAfterTick());
        CONFIG.maxChunkRenderDistance = 16;
        client.act("view 20");
        assertEquals(12, viewAfterTick());

        CONFIG.distanceHorizonEnabled = false;
        CONFIG.chunkDistanceCapEnabled = false;
        assertEquals(20, viewAfterTick());
        CONFIG.distanceHorizon = 256;
    }
}
