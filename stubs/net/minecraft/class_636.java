// Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): tells the server which hotbar slot is selected.
package net.minecraft;

public class class_636 {
    private final class_310 field_3712;
    private int field_3721;

    public class_636(class_310 client) {
        this.field_3712 = client;
    }

    public void method_2927() {
        method_2911();
    }

    private void method_2911() {
        int slot = field_3712.field_1724.method_31548().field_7545;
        if (slot != field_3721) {
            field_3721 = slot;
        }
    }
}
