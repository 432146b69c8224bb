/*
 * Tests the client-side culling mixins against shared state: one class_638 world, a player in it,
 * and a class_310 holding both. Each test gives assertCulledBeyond a lambda that adds one thing at
 * a given distance and reports whether it was kept. That lambda runs three times per phase, and
 * the kept results form a bit mask. Tests leave their setting on and the player back at the origin
 * for the next test.
 */
package com.fenlenex.mixin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenlenex.config.FenlenexConfig;

import java.util.function.IntPredicate;

import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_583;
import net.minecraft.class_638;
import net.minecraft.class_702;
import net.minecraft.class_703;
import net.minecraft.class_824;
import net.minecraft.class_897;
import net.minecraft.class_922;

import org.junit.jupiter.api.Test;

/**
 * The client-side culling mixins, woven by the stand-in loader's agent. The player stands at
 * the origin; for each, something beyond the distance is dropped, while something within it, one
 * right at it, everything with the setting off, and everything with no player, are kept.
 */
class ClientMixinsTest {
    static final FenlenexConfig CONFIG = FenlenexConfig.getInstance();
    static final class_638 WORLD = new class_638();
    static final class_1657 PLAYER = new class_1657(WORLD, "Player");
    static final class_310 CLIENT = new class_310(WORLD, PLAYER);

    /** Which of the distances are kept, as a bit mask, by a call that keeps what it adds. */
    static int kept(int limit, IntPredicate addAt) {
        // Bit 0 is just beyond the limit, bit 1 ten blocks inside, bit 2 exactly at it. With a
        // limit of 48, 0b110 means 49 was dropped and 38 and 48 were kept.
        int mask = 0;
        int[] distances = {limit + 1, limit - 10, limit};
        for (int i = 0; i < distances.length; i++) {
            mask |= addAt.test(distances[i]) ? 1 << i : 0;
        }
        return mask;
    }

    /** Kept in turn: with the setting on (only within and at), off, and with no player (all). */
    static void assertCulledBeyond(int limit, Runnable settingOff, Runnable settingOn, IntPredicate addAt) {
        assertEquals(0b110, kept(limit, addAt));
        settingOff.run();
        assertEquals(0b111, kept(limit, addAt));
        // The setting is turned back on before removing the player, so the no-player phase tests
        // culling with the setting on.
        settingOn.run();
        // Without a player nothing is dropped. The player is restored for later phases and tests.
        CLIENT.field_1724 = null;
        assertEquals(0b111, kept(limit, addAt));
        CLIENT.field_1724 = PLAYER;
    }

    static <T extends class_1297> T at(T entity, double x) {
        entity.method_5814(x, 0, 0);
        return entity;
    }

    @Test
    void particlesBeyondTheDistanceAreNotAdded() {
        class_702 particles = new class_702();
        // The limit is read once up front. Particles are placed along y.
        assertCulledBeyond(CONFIG.particleCullingDistance,
                () -> CONFIG.particleCullingEnabled = false, () -> CONFIG.particleCullingEnabled = true, d -> {
                    int before = particles.particles.size();
                    particles.method_3058(new class_703(WORLD, 0, d, 0));
                    return particles.particles.size() > before;
                });
    }

    @Test
    void blockEntitiesBeyondTheDistanceAreNotRendered() {
        class_824 dispatcher = new class_824();
        assertCulledBeyond(CONFIG.blockEntityCullingDistance,
                () -> CONFIG.blockEntityCullingEnabled = false, () -> CONFIG.blockEntityCullingEnabled = true, d -> {
                    // Block entities are placed along negative z.
                    class_2586 chest = new class_2586(new class_2338(0, 0, -d));
                    dispatcher.method_3555(chest, 1.0f, new class_4587(), null);
                    return dispatcher.rendered.contains(chest);
                });
    }

    @Test
    void nameLabelsBeyondTheDistanceAreNotDrawn() {
        class_897<class_1297> renderer = new class_897<>();
        assertCulledBeyond(CONFIG.nameplateCullingDistance,
                () -> CONFIG.nameplateCullingEnabled = false, () -> CONFIG.nameplateCullingEnabled = true, d -> {
                    // The label text carries the distance, so each call's label can be found on
                    // its own.
                    renderer.method_3926(at(new class_1308(WORLD), d), class_2561.method_43470("at " + d), new class_4587(), null, 0);
                    return renderer.labels.contains("at " + d);
                });
    }

    @Test
    void otherPlayersBeyondTheDistanceAreNotRendered() {
        class_922<class_1309, class_583<class_1309>> renderer = new class_922<>();
        // Turned on explicitly, because the first phase expects culling to be active.
        CONFIG.playerCullingEnabled = true;
        assertCulledBeyond(CONFIG.playerCullingDistance,
                () -> CONFIG.playerCullingEnabled = false, () -> CONFIG.playerCullingEnabled = true, d -> {
                    class_1657 other = at(new class_1657(WORLD, "other"), -d);
                    renderer.method_4054(other, 0, 1.0f, new class_4587(), null, 0);
                    return renderer.rendered.contains(other);
                });

        // A non-player mob 500 blocks away is still rendered with the setting on; only other
        // players are culled.
        class_1308 farMob = at(new class_1308(WORLD), 500);
        renderer.method_4054(farMob, 0, 1.0f, new class_4587(), null, 0);
        CONFIG.playerCullingEnabled = false;
        assertTrue(renderer.rendered.contains(farMob));
    }

    @Test
    void soundsBeyondTheDistanceAreNotPlayed() {
        class_1144 sounds = new class_1144();
        // Turned on explicitly, because the first phase expects culling to be active.
        CONFIG.soundCullingEnabled = true;
        assertCulledBeyond(CONFIG.soundCullingDistance,
                () -> CONFIG.soundCullingEnabled = false, () -> CONFIG.soundCullingEnabled = true, d -> {
                    class_1113 sound = sound(d, false);
                    sounds.method_4873(sound);
                    return sounds.played.contains(sound);
                });

        // A relative sound at 0 still plays with the player 1000 blocks away, so relative sounds
        // escape the distance check.
        class_1113 music = sound(0, true);
        PLAYER.method_5814(1000, 0, 0);
        sounds.method_4873(music);
        PLAYER.method_5814(0, 0, 0);
        CONFIG.soundCullingEnabled = false;
        assertTrue(sounds.played.contains(music), "a relative sound plays at the listener wherever it stands");
    }

    /**
     * An anonymous class_1113 whose method_4784 returns x, whose method_4779 and method_4778
     * return 0, and whose method_4787 returns the relative flag.
     */
    static class_1113 sound(double x, boolean relative) {
        return new class_1113() {
            public double method_4784() { return x; }
            public double method_4779() { return 0; }
            public double method_4778() { return 0; }
            public boolean method_4787() { return relative; }
        };
    }
}
