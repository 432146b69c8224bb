// Stand-in for Minecraft's SoundManager (class_1144): plays the sounds it is given.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    /** Stand-in only: what was played so far. */
    public final List<class_1113> played = new ArrayList<>();

    /** play(SoundInstance) */
    public void method_4873(class_1113 sound) {
        played.add(sound);
    }
}
