// Stand-in for Minecraft's SoundInstance (class_1113): where a sound plays.
package net.minecraft;

public interface class_1113 {
    /** getX, getY, getZ */
    double method_4784();
    double method_4779();
    double method_4778();
}
