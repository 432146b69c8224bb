/*
 * Cancels class_1144's play for a SoundInstance whose position is farther than
 * soundCullingDistance from the client's player, so the sound is never started. Relative sounds, a
 * missing player and disabled culling all let play go ahead unchanged.
 */
package com.fenlenex.mixin.client;

import com.fenlenex.config.FenlenexConfig;

import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1144.class)
public class SoundManagerMixin {

    @Inject(method = "play(Lnet/minecraft/client/sound/SoundInstance;)V",
             at = @At("HEAD"), cancellable = true)
    private void fenlenex_soundCulling(class_1113 sound, CallbackInfo ci) {
        FenlenexConfig config = FenlenexConfig.getInstance();
        if (!config.soundCullingEnabled) return;

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;
        // A relative sound (music, interface clicks) plays at the listener: its coordinates are
        // no place in the world, so it is never judged distant.
        if (sound.method_4787()) return;

        // The offsets use the sound's own coordinates from method_4784, method_4779 and
        // method_4778, read against the player's position.
        double dx = client.field_1724.method_23317() - sound.method_4784();
        double dy = client.field_1724.method_23318() - sound.method_4779();
        double dz = client.field_1724.method_23321() - sound.method_4778();
        double distSq = dx * dx + dy * dy + dz * dz;
        double cullDist = config.soundCullingDistance;

        // Example: a limit of 32 gives 1024. A sound at offsets 20, 0 and 30 sums to 400 + 900 =
        // 1300 and is dropped, while offsets 20, 0 and 20 give 800 and the sound plays.
        if (distSq > cullDist * cullDist) {
            ci.cancel();
        }
    }
}
