// Stand-in for Minecraft's CheckboxWidget (class_4286) and its Builder (class_8931): pressing it toggles it.
package net.minecraft;

public class class_4286 extends class_4264 {
    private boolean checked;

    protected class_4286(int x, int y, int width, class_2561 message, boolean checked) {
        // Height is fixed at 17 here, where Minecraft derives it from the text renderer's font
        // height.
        super(x, y, width, 17, message);
        this.checked = checked;
    }

    public static class_8931 method_54787(class_2561 message, class_327 textRenderer) {
        return new class_8931(message, textRenderer);
    }

    public boolean method_20372() {
        return checked;
    }

    @Override
    public void method_25306() {
        // Unlike Minecraft, toggling calls no value-change callback.
        checked = !checked;
    }

    public static class class_8931 {
        private final class_2561 message;
        private int x, y, maxWidth;
        private boolean checked;

        class_8931(class_2561 message, class_327 textRenderer) {
            this.message = message;
            this.maxWidth = 21 + textRenderer.method_27525(message);
        }

        public class_8931 method_54789(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public class_8931 method_54794(boolean checked) {
            this.checked = checked;
            return this;
        }

        public class_8931 method_61131(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public class_4286 method_54788() {
            return new class_4286(x, y, maxWidth, message, checked);
        }
    }
}
