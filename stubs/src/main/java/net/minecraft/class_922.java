// Stand-in for Minecraft's LivingEntityRenderer (class_922): draws the living entities it is given.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> {
    /** Stand-in only: what was drawn so far. */
    public final List<T> rendered = new ArrayList<>();

    /** render(LivingEntity, float, float, MatrixStack, VertexConsumerProvider, int) */
    public void method_4054(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        rendered.add(entity);
    }
}
