package com.fenlenex.mixin;

import com.fenlenex.config.FenlenexConfig;

import net.minecraft.class_1538;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1538.class)
public abstract class LightningEntityMixin {

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void fenlenex_lightningTick(CallbackInfo ci) {
        FenlenexConfig config = FenlenexConfig.getInstance();

        if (!config.blockLightningEnabled) return;

        // Cast through Object because the mixin class does not extend class_1538; at runtime this
        // is the target instance.
        class_1538 self = (class_1538)(Object)this;

        // Server side: skip lightning with no player within 128 blocks
        if (self.method_37908() != null && !self.method_37908().method_8608()
                && self.method_37908().method_18460(self, 128.0) == null) {
            // The tick is cancelled, and so is its despawn countdown: the lightning is discarded,
            // or it would stay in the world for good.
            self.method_31472();
            ci.cancel();
        }
    }
}
