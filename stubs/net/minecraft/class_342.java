// Stand-in for Minecraft's TextFieldWidget (class_342): text with its cursor at the end, maximum length,
// placeholder, changed listener and visibility; a click focuses it, typed characters and BACKSPACE edit it.
package net.minecraft;

import java.util.function.Consumer;
import org.lwjgl.glfw.GLFW;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int width, int height, class_2561 text) {
        super(0, 0, width, height, text);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public class_2561 placeholder() {
        return placeholder;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) changedListener.accept(this.text);
    }

    public String method_1882() {
        return text;
    }

    public void method_1862(boolean visible) {
        this.field_22764 = visible;
    }

    public boolean method_1885() {
        return field_22764;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Unlike Minecraft's text field, this stub needs no focus and accepts any character, not
        // only those allowed in chat.
        if (!field_22764 || !field_22763 || text.length() >= maxLength) return false;
        method_1852(text + chr);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Minecraft's field also needs the focus here.
        if (keyCode != GLFW.GLFW_KEY_BACKSPACE || !field_22764 || !field_22763 || text.isEmpty()) return false;
        method_1852(text.substring(0, text.length() - 1));
        return true;
    }
}
