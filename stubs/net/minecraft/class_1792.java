// Stand-in for Minecraft's Item (class_1792): max stack size, item tags and main-hand attribute modifiers.
package net.minecraft;

import java.util.List;

public class class_1792 implements class_1935 {
    int maxCount = 64;
    List<class_6862<class_1792>> tags = List.of();
    class_9285 attributeModifiers = new class_9285(List.of());

    public class_1799 method_7854() {
        return new class_1799(this);
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** What using the item does; most items do nothing. */
    public void use(class_1657 user, class_1268 hand) {
    }
}
