/*
 * Drops a particle at the head of class_702's addParticle when the centre of its bounding box lies
 * beyond particleCullingDistance of the player held in client.field_1724. With culling off or no
 * player present, the particle is added as usual.
 */
package com.fenlenex.mixin;

import com.fenlenex.config.FenlenexConfig;

import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_702;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_702.class)
public abstract class ParticleManagerMixin {

    @Inject(method = "addParticle(Lnet/minecraft/client/particle/Particle;)V",
             at = @At("HEAD"), cancellable = true)
    private void fenlenex_addParticle(class_703 particle, CallbackInfo ci) {
        FenlenexConfig config = FenlenexConfig.getInstance();
        if (!config.particleCullingEnabled) return;

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        // Center of the particle's bounding box
        double px = particle.method_3064().method_1005().field_1352;
        double py = particle.method_3064().method_1005().field_1351;
        double pz = particle.method_3064().method_1005().field_1350;
        class_1657 player = client.field_1724;
        double distSq = player.method_5649(px, py, pz);
        double cullDist = config.particleCullingDistance;

        // The limit is squared to match the squared value in distSq, so no square root is needed.
        // With a distance of 32 the limit is 1024: a particle 33 blocks away gives 1089 and is
        // cancelled, while one exactly 32 away is kept.
        if (distSq > cullDist * cullDist) {
            ci.cancel();
        }
    }
}
