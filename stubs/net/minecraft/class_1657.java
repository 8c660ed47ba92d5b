// Stand-in for Minecraft's PlayerEntity (class_1657): its inventory, whose selected hotbar slot is the main hand.
package net.minecraft;

public class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();

    public class_1657(class_1937 world) {
        super(world);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    @Override
    public class_1799 method_6047() {
        return inventory.field_7547.get(inventory.field_7545);
    }
}
