/*
 * Cancels class_897's renderLabelIfPresent at its head when the labelled entity is farther than
 * nameplateCullingDistance from the client's player. Only the label call is stopped; this code
 * touches nothing else about the entity.
 */
package com.fenlenex.mixin.client;

import com.fenlenex.config.FenlenexConfig;

import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_897.class)
public abstract class NametagRendererMixin<T extends class_1297> {

    @Inject(method = "renderLabelIfPresent", at = @At("HEAD"), cancellable = true)
    private void fenlenex_nameplateCulling(T entity, class_2561 text, class_4587 matrices,
            class_4597 vertexConsumers, int light, CallbackInfo ci) {
        FenlenexConfig config = FenlenexConfig.getInstance();
        if (!config.nameplateCullingEnabled) return;

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        double distSq = client.field_1724.method_5858(entity);
        double cullDist = config.nameplateCullingDistance;

        // With a distance of 16 the limit is 256, so an entity whose squared distance is 300
        // (about 17.3 blocks) loses its label. A limit of 0 hides every label not at the player's
        // exact position.
        if (distSq > cullDist * cullDist) {
            ci.cancel();
        }
    }
}
