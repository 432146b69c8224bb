/*
 * Shrinks the value returned by class_3204's getTickedChunkCount to three quarters when
 * chunkLoadingOptimization is on. The change is made after the original method has produced its
 * count.
 */
package com.fenlenex.mixin;

import com.fenlenex.config.FenlenexConfig;

import net.minecraft.class_3204;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3204.class)
public abstract class ChunkTicketManagerMixin {

    @Inject(method = "getTickedChunkCount", at = @At("RETURN"), cancellable = true)
    private void fenlenex_getTickedChunkCount(CallbackInfoReturnable<Integer> cir) {
        FenlenexConfig config = FenlenexConfig.getInstance();
        if (!config.chunkLoadingOptimization) {
            return;
        }

        int original = cir.getReturnValue();
        // Truncation is toward zero, so 10 gives 7 and 1 gives 0, which Math.max raises back to 1.
        // A positive count never falls to zero, and zero or negative counts are left as they came.
        if (original > 0) {
            int reduced = Math.max(1, (int)(original * 0.75));
            cir.setReturnValue(reduced);
        }
    }
}
