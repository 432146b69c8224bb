// Stand-in for Minecraft's WorldRenderer (class_761); the game's render takes a camera, renderers and a matrix too.
package net.minecraft;

public class class_761 {
    /** Stand-in only: how many frames were rendered. */
    public int frames;

    /** render */
    public void method_22710(class_4587 matrices, float tickDelta, long limitTime, boolean renderBlockOutline) {
        frames++;
    }
}
