// Compile-only stand-in (Mojang names, Forge side) for the Forge-version classes in com.fenlenex.client; nothing runs it.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private Button(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** builder */
    public static Builder m_253074_(Component message, OnPress onPress) {
        // The OnPress handler is dropped in this stub, so it is never called, unlike Minecraft,
        // whose built button calls it when pressed.
        return new Builder(message);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private int x, y, width, height;

        private Builder(Component message) {
            this.message = message;
        }

        /** bounds */
        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public Button m_253136_() {
            return new Button(x, y, width, height, message);
        }
    }
}
