// Stand-in for Minecraft's LivingEntity (class_1309): its tick runs the base tick, then its own part.
package net.minecraft;

public class class_1309 extends class_1297 {
    /** Stand-in only: how many ticks ran the living entity's own part (movement, AI) after the base tick. */
    public int livingTicksRun;

    public class_1309(class_1937 world) {
        super(world);
    }

    /** tick: the base entity tick, then the living entity's own part, as the game's override does */
    @Override
    public void method_5773() {
        super.method_5773();
        livingTicksRun++;
    }
}
