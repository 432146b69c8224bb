// Stand-in for Minecraft's MatrixStack (class_4587): passed along by renderers, unused here.
package net.minecraft;

public class class_4587 {
}
