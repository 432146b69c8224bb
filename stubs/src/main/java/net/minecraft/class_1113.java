// Stand-in for Minecraft's SoundInstance (class_1113): where a sound plays, and whether that is relative to the listener.
package net.minecraft;

public interface class_1113 {
    /** getX, getY, getZ */
    double method_4784();
    double method_4779();
    double method_4778();

    /** isRelative: played at the listener, its coordinates an offset from it */
    boolean method_4787();
}
