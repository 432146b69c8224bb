// Stand-in for Minecraft's GameOptions (class_315): the view distance, 12 chunks by default.
package net.minecraft;

public class class_315 {
    private final class_7172<Integer> viewDistance = new class_7172<>(12);

    /** getViewDistance */
    public class_7172<Integer> method_42503() {
        return viewDistance;
    }
}
