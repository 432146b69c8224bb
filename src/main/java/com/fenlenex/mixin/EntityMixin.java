package com.fenlenex.mixin;

import com.fenlenex.config.FenlenexConfig;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Wraps the server world's call to an entity's tick, so a held-back tick is the whole tick,
 * subclass parts such as the AI included, while the world still raises the age every tick.
 */
@Mixin(class_3218.class)
public abstract class EntityMixin {

    @Redirect(method = "tickEntity", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/Entity;tick()V"))
    private void fenlenex_entityTick(class_1297 self) {
        FenlenexConfig config = FenlenexConfig.getInstance();

        if (!config.entityTickOptimization || self instanceof class_1657 || !isMobOrAnimal(self)) {
            self.method_5773();
            return;
        }

        // Applies only when the world is non-null and method_8608 returns false; otherwise the
        // tick is never skipped.
        if (self.method_37908() != null && !self.method_37908().method_8608()) {
            class_1657 nearestPlayer = self.method_37908().method_18460(self, config.entityCullingDistance);

            // Without a player nearby, only every fourth tick runs
            if (nearestPlayer == null) {
                // Counter values 0, 4 and 8 run; 1 to 3 and 5 to 7 are skipped.
                if (self.field_6012 % 4 != 0) {
                    return;
                }
            }
        }
        self.method_5773();
    }

    /**
     * Only class_1308 and class_1429 instances are throttled.
     */
    private boolean isMobOrAnimal(class_1297 entity) {
        return entity instanceof class_1308 || entity instanceof class_1429;
    }
}
