// Stand-in for Minecraft's Entity (class_1297): a position in a world, an age, a tick, and discard.
package net.minecraft;

public class class_1297 {
    private final class_1937 world;
    private double x;
    private double y;
    private double z;
    /** age, raised by the world before each tick */
    public int field_6012;
    /** Stand-in only: how many ticks ran their body, so that a cancelled tick shows. */
    public int ticksRun;

    public class_1297(class_1937 world) {
        this.world = world;
    }

    /** tick */
    public void method_5773() {
        ticksRun++;
    }

    /** discard: takes the entity out of its world, which ticks it no more */
    public void method_31472() {
        world.entities.remove(this);
    }

    /** getWorld */
    public class_1937 method_37908() {
        return world;
    }

    /** setPosition */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX, getY, getZ */
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }

    /** squaredDistanceTo(x, y, z) */
    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** squaredDistanceTo(entity) */
    public double method_5858(class_1297 entity) {
        return method_5649(entity.x, entity.y, entity.z);
    }
}
