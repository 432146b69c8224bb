// Stand-in for Minecraft's Particle (class_703): a 0.2-wide box around its position.
package net.minecraft;

public class class_703 {
    private final class_238 boundingBox;

    public class_703(class_638 world, double x, double y, double z) {
        this.boundingBox = new class_238(x - 0.1, y - 0.1, z - 0.1, x + 0.1, y + 0.1, z + 0.1);
    }

    /** getBoundingBox */
    public class_238 method_3064() {
        return boundingBox;
    }
}
