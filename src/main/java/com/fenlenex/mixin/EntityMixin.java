package com.fenlenex.mixin;

import com.fenlenex.config.FenlenexConfig;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1429;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public abstract class EntityMixin {

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void fenlenex_entityTick(CallbackInfo ci) {
        class_1297 self = (class_1297)(Object)this;
        FenlenexConfig config = FenlenexConfig.getInstance();

        if (!config.entityTickOptimization) return;
        if (self instanceof class_1657) return;
        if (!isMobOrAnimal(self)) return;

        // Applies only when the world is non-null and method_8608 returns false; otherwise the
        // tick is never skipped.
        if (self.method_37908() != null && !self.method_37908().method_8608()) {
            class_1657 nearestPlayer = self.method_37908().method_18460(self, config.entityCullingDistance);

            // Without a player nearby, only every fourth tick runs
            if (nearestPlayer == null) {
                // Counter values 0, 4 and 8 run; 1 to 3 and 5 to 7 are cancelled.
                if (self.field_6012 % 4 != 0) {
                    ci.cancel();
                }
            }
        }
    }

    /**
     * Only class_1308 and class_1429 instances are throttled.
     */
    private boolean isMobOrAnimal(class_1297 entity) {
        return entity instanceof class_1308 || entity instanceof class_1429;
    }
}
