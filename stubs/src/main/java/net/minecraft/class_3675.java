// Stand-in for Minecraft's InputUtil (class_3675): its input types.
package net.minecraft;

public class class_3675 {
    /** Type; KEYSYM is the one used here. */
    public enum class_307 {
        field_1668
    }
}
