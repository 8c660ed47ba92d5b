// Stand-in for Minecraft's DrawContext (class_332): draws nothing, records each text drawn with its position.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> texts = new ArrayList<>();

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_25303(textRenderer, text.getString(), centerX - textRenderer.method_27525(text) / 2, y, color);
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        return method_25303(textRenderer, text.getString(), x, y, color);
    }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        texts.add("text " + x + "," + y + " \"" + text + "\"");
        return x + textRenderer.method_1727(text);
    }

    /**
     * Fills nothing in this stub, where Minecraft's DrawContext fills the rectangle with the
     * color.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }
}
