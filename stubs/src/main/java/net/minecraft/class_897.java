// Stand-in for Minecraft's EntityRenderer (class_897): draws the name labels it is given.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_897<T extends class_1297> {
    /** Stand-in only: the labels drawn so far. */
    public final List<String> labels = new ArrayList<>();

    /** renderLabelIfPresent; protected in the game. */
    public void method_3926(T entity, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light) {
        labels.add(text.getString());
    }
}
