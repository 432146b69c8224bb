/*
 * Tests the server-side mixins by ticking class_3218 worlds and counting how often entities
 * actually ran. spawn places an entity and adds it to the world, and tick steps the world. Config
 * flags are switched off only inside a test and switched back on before it ends.
 */
package com.fenlenex.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenlenex.config.FenlenexConfig;

import java.util.Arrays;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1429;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3204;
import net.minecraft.class_3218;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_761;

import org.junit.jupiter.api.Test;

/** The server-side mixins, woven by the stand-in loader's agent, as the game calls them. */
class WorldMixinsTest {
    static final FenlenexConfig CONFIG = FenlenexConfig.getInstance();

    static <T extends class_1297> T spawn(class_1937 world, T entity, double x) {
        // Every entity sits at height 64 on the line z = 0, so only x sets its distance from the
        // player at the origin.
        entity.method_5814(x, 64, 0);
        world.method_8649(entity);
        return entity;
    }

    static void tick(class_3218 world, int times) {
        for (int i = 0; i < times; i++) {
            world.method_18765(() -> true);
        }
    }

    @Test
    void mobsAndAnimalsFarFromEveryPlayerTickOneTickInFour() {
        class_3218 world = new class_3218();
        class_1657 player = spawn(world, new class_1657(world, "alex"), 0);
        class_1308 farMob = spawn(world, new class_1308(world), 100);
        class_1429 farAnimal = spawn(world, new class_1429(world), -49);
        class_1308 nearMob = spawn(world, new class_1308(world), 47);
        class_1297 farEntity = spawn(world, new class_1297(world), 500);
        tick(world, 8);
        assertEquals(2, farMob.ticksRun);
        // The living tick is skipped together with the whole tick.
        assertEquals(2, farMob.livingTicksRun);
        assertEquals(2, farAnimal.ticksRun);
        assertEquals(8, nearMob.ticksRun);
        assertEquals(8, farEntity.ticksRun);
        assertEquals(8, player.ticksRun);

        CONFIG.entityTickOptimization = false;
        tick(world, 4);
        CONFIG.entityTickOptimization = true;
        // With the optimization off, all 4 further ticks run: 2 + 4 = 6.
        assertEquals(6, farMob.ticksRun);

        class_638 client = new class_638();
        class_1308 clientMob = spawn(client, new class_1308(client), 100);
        // On a class_638 world, calling method_5773 directly with field_6012 set to 1 through 4
        // runs every call.
        for (int i = 1; i <= 4; i++) {
            clientMob.field_6012 = i;
            clientMob.method_5773();
        }
        assertEquals(4, clientMob.ticksRun);
    }

    @Test
    void lightningWithNoPlayerWithin128BlocksDoesNotTick() {
        class_3218 world = new class_3218();
        spawn(world, new class_1657(world, "alex"), 0);
        // 128 blocks is already too far, while 127 ticks normally.
        class_1538 far = spawn(world, new class_1538(world), 128);
        class_1538 near = spawn(world, new class_1538(world), 127);
        tick(world, 3);
        assertEquals(0, far.ticksRun);
        assertEquals(3, near.ticksRun);

        CONFIG.blockLightningEnabled = false;
        class_1538 farWhileOff = spawn(world, new class_1538(world), 128);
        tick(world, 1);
        CONFIG.blockLightningEnabled = true;
        assertEquals(1, farWhileOff.ticksRun);
        // Lightning held back earlier stays at 0 even with the setting off, because it was removed
        // rather than kept waiting.
        assertEquals(0, far.ticksRun, "held back lightning is discarded, not left in the world");
    }

    @Test
    void tickedChunkCountReadsThreeQuartersAtLeastOne() {
        class_3204 tickets = new class_3204();
        assertEquals(0, tickets.method_14052());
        tickets.addTickedChunk(0, 0);
        assertEquals(1, tickets.method_14052());
        for (int x = 1; x < 10; x++) {
            tickets.addTickedChunk(x, -x);
        }
        assertEquals(7, tickets.method_14052());
        CONFIG.chunkLoadingOptimization = false;
        assertEquals(10, tickets.method_14052());
        CONFIG.chunkLoadingOptimization = true;
    }

    @Test
    void emptyHooksAreWovenAndChangeNothing() {
        class_3218 world = new class_3218();
        class_1297 entity = spawn(world, new class_1297(world), 0);
        tick(world, 1);
        assertEquals(1, entity.ticksRun);
        class_761 renderer = new class_761();
        renderer.method_22710(new class_4587(), 1.0f, 0L, false);
        assertEquals(1, renderer.frames);
        assertTrue(Arrays.stream(class_3218.class.getDeclaredMethods()).anyMatch(m -> m.getName().endsWith("fenlenex_tickEntities")));
        assertTrue(Arrays.stream(class_761.class.getDeclaredMethods()).anyMatch(m -> m.getName().endsWith("fenlenex_renderOptimizations")));
    }
}
