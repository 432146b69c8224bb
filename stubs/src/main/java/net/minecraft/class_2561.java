// Stand-in for Minecraft's Text (intermediary class_2561): literal text only.
package net.minecraft;

import com.mojang.brigadier.Message;

public class class_2561 implements Message {
    private final String string;

    private class_2561(String string) {
        this.string = string;
    }

    /** Text.literal */
    public static class_2561 method_43470(String string) {
        return new class_2561(string);
    }

    @Override
    public String getString() {
        return string;
    }

    @Override
    public String toString() {
        // Bare string here; the game's toString also shows the content type and style.
        return string;
    }
}
