// Stand-in for Minecraft's TextRenderer (class_327): passed to the draw calls, which keep the text as is.
package net.minecraft;

public class class_327 {
}
