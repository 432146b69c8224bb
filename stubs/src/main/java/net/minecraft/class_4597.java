// Stand-in for Minecraft's VertexConsumerProvider (class_4597): passed along by renderers, unused here.
package net.minecraft;

public interface class_4597 {
}
