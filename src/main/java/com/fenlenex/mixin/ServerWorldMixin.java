/*
 * Hooks the head of class_3218's tick with a handler whose body is empty and which is not
 * cancellable, so every tick proceeds exactly as it would without it.
 */
package com.fenlenex.mixin;

import java.util.function.BooleanSupplier;

import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3218.class)
public abstract class ServerWorldMixin {

    @Inject(method = "tick", at = @At("HEAD"))
    private void fenlenex_tickEntities(BooleanSupplier shouldKeepTicking, CallbackInfo ci) {
        // Per-entity gating happens in EntityMixin
    }
}
