/*
 * Hooks the head of class_761's render with a handler whose body is empty and which is not
 * cancellable, so each render call proceeds as before.
 */
package com.fenlenex.mixin.client;

import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public class WorldRendererMixin {

    @Inject(method = "render", at = @At("HEAD"))
    private void fenlenex_renderOptimizations(CallbackInfo ci) {
    }
}
