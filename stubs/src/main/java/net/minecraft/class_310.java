// Stand-in for Minecraft's MinecraftClient (class_310): the client's world, player, options and screen,
// at the default window's scaled size of 427 x 240.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 {
    private static class_310 instance;

    public class_1657 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    private int currentFps;
    private int framesThisSecond;
    private long secondStart = System.currentTimeMillis();

    public class_310(class_638 world, class_1657 player) {
        this.field_1687 = world;
        this.field_1724 = player;
        instance = this;
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** getCurrentFps: the frames drawn in the last whole second. */
    public int method_47599() {
        return currentFps;
    }

    /** setScreen: a new screen is initialised at the window's size. */
    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, 427, 240);
        }
    }

    /**
     * render: one frame. The open screen is drawn, else the HUD, where Fabric API's hook into the
     * game's HUD fires HudRenderCallback. Returns what the frame drew.
     */
    public class_332 method_1523() {
        framesThisSecond++;
        long now = System.currentTimeMillis();
        if (now - secondStart >= 1000) {
            currentFps = framesThisSecond;
            framesThisSecond = 0;
            secondStart = now;
        }
        class_332 context = new class_332();
        if (field_1755 != null) {
            field_1755.method_25394(context, 0, 0, 1.0f);
        } else {
            HudRenderCallback.EVENT.invoker().onHudRender(context, 1.0f);
        }
        return context;
    }
}
