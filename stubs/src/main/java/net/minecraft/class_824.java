// Stand-in for Minecraft's BlockEntityRenderDispatcher (class_824): draws the block entities it is given.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_824 {
    /** Stand-in only: what was drawn so far. */
    public final List<class_2586> rendered = new ArrayList<>();

    /** render(BlockEntity, float, MatrixStack, VertexConsumerProvider) */
    public <E extends class_2586> void method_3555(E blockEntity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers) {
        rendered.add(blockEntity);
    }
}
