// Stand-in for Minecraft's ClickableWidget (class_339): a box with a message, drawn as its text.
package net.minecraft;

public abstract class class_339 implements class_364, class_6379 {
    private int x;
    private int y;
    protected final int width;
    protected final int height;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** setMessage, getMessage */
    public void method_25355(class_2561 message) { this.message = message; }
    public class_2561 method_25369() { return message; }

    /** setX, setY */
    public void method_46421(int x) { this.x = x; }
    public void method_46419(int y) { this.y = y; }

    /** render */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(null, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }
}
