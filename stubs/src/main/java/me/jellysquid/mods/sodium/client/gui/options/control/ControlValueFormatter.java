// Stand-in for Sodium's ControlValueFormatter: how a slider shows its number.
package me.jellysquid.mods.sodium.client.gui.options.control;

import net.minecraft.class_2561;

@FunctionalInterface
public interface ControlValueFormatter {
    class_2561 format(int value);
}
