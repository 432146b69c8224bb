/*
 * Hooks the head of class_922's render for a LivingEntity and cancels it for another player entity
 * farther than playerCullingDistance from the client's player. The client's own player is never
 * culled, and entities that are not class_1657 always pass. With no player in client.field_1724,
 * nothing is checked at all.
 */
package com.fenlenex.mixin.client;

import com.fenlenex.config.FenlenexConfig;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_583;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_922.class)
public abstract class PlayerEntityRendererMixin<T extends class_1309, M extends class_583<T>> {

    @Inject(method = "render(Lnet/minecraft/entity/LivingEntity;FFLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V",
             at = @At("HEAD"),
             cancellable = true)
    private void fenlenex_playerCulling(T entity, float yaw, float tickDelta, class_4587 matrices,
            class_4597 vertexConsumers, int light, CallbackInfo ci) {
        FenlenexConfig config = FenlenexConfig.getInstance();
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        // Player distance culling: cull other players beyond threshold
        if (config.playerCullingEnabled && entity instanceof class_1657 && entity != client.field_1724) {
            double distSq = client.field_1724.method_5858(entity);
            double cullDist = config.playerCullingDistance;

            // A limit of 48 squares to 2304, so another player 50 blocks away gives 2500 and is
            // not drawn.
            if (distSq > cullDist * cullDist) {
                ci.cancel();
                // Returning here skips the later shadow block, since a cancelled render needs no
                // further checks.
                return;
            }
        }

        // Shadow culling check; currently has no effect on rendering
        if (config.shadowCullingEnabled) {
            double distSq = client.field_1724.method_5858(entity);
            double cullDist = config.shadowCullingDistance;
            if (distSq > cullDist * cullDist && entity.field_6012 % 2 != 0) {
            }
        }
    }
}
