// Stand-in for Minecraft's ServerWorld (class_3218): each tick raises every entity's age, then ticks it.
package net.minecraft;

import java.util.List;
import java.util.function.BooleanSupplier;

public class class_3218 extends class_1937 {
    public class_3218() {
        super(false);
    }

    /** tick */
    public void method_18765(BooleanSupplier shouldKeepTicking) {
        for (class_1297 entity : List.copyOf(entities)) {
            method_18762(entity);
        }
    }

    /** tickEntity */
    public void method_18762(class_1297 entity) {
        entity.field_6012++;
        entity.method_5773();
    }
}
