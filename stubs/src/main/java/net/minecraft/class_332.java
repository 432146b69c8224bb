// Stand-in for Minecraft's DrawContext (class_332): keeps each text drawn, in order, with no pixels.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** Stand-in only: the texts drawn so far. */
    public final List<String> drawn = new ArrayList<>();

    /** drawTextWithShadow */
    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        drawn.add(text);
    }

    /** drawCenteredTextWithShadow */
    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        drawn.add(text.getString());
    }
}
