/*
 * Cancels class_824's render of a BlockEntity at its head when the entity's position lies beyond
 * blockEntityCullingDistance of the client's player. Nothing is skipped when culling is off, when
 * there is no player, or when the entity returns a null position.
 */
package com.fenlenex.mixin.client;

import com.fenlenex.config.FenlenexConfig;

import net.minecraft.class_2586;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_824;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_824.class)
public class BlockEntityRendererMixin {

    @Inject(method = "render(Lnet/minecraft/block/entity/BlockEntity;FLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;)V",
             at = @At("HEAD"),
             cancellable = true)
    private <E extends class_2586> void fenlenex_blockEntityCulling(E blockEntity, float tickDelta,
            class_4587 matrices, class_4597 vertexConsumers, CallbackInfo ci) {
        FenlenexConfig config = FenlenexConfig.getInstance();
        if (!config.blockEntityCullingEnabled) return;

        class_310 client = class_310.method_1551();
        // The null check on method_11016 guards the three coordinate reads below, each of which
        // calls it again.
        if (client.field_1724 == null || blockEntity.method_11016() == null) return;

        // The offsets subtract the integer coordinates read from method_11016 from the player's
        // double coordinates.
        double dx = client.field_1724.method_23317() - blockEntity.method_11016().method_10263();
        double dy = client.field_1724.method_23318() - blockEntity.method_11016().method_10264();
        double dz = client.field_1724.method_23321() - blockEntity.method_11016().method_10260();
        double distSq = dx * dx + dy * dy + dz * dz;
        double cullDist = config.blockEntityCullingDistance;

        // Example: a distance of 64 gives a limit of 4096. Offsets of 60, 10 and 30 sum to 3600 +
        // 100 + 900 = 4600, so the render is cancelled.
        if (distSq > cullDist * cullDist) {
            ci.cancel();
        }
    }
}
