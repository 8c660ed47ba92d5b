// Stand-in for Minecraft's ItemStack (class_1799): one stack of an item.
package net.minecraft;

import java.util.stream.Stream;

public final class class_1799 {
    private final class_1792 item;

    public class_1799(class_1935 item) {
        this.item = item.method_8389();
    }

    public boolean method_7960() {
        return item == class_1802.field_8162;
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    public int method_7914() {
        return item.maxCount;
    }

    public Stream<class_6862<class_1792>> method_40133() {
        return item.tags.stream();
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        // Any component but attribute modifiers gives null here, unlike Minecraft, which returns
        // whatever value the stack holds for that type.
        return type == class_9334.field_49636 ? (T) item.attributeModifiers : null;
    }
}
