// Stand-in for Minecraft's LivingEntity (class_1309): the stacks in its hands, swinging a hand, using an item.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    public class_1309(class_1937 world) {
        super(world);
    }

    public abstract class_1799 method_6047();

    public class_1799 method_5998(class_1268 hand) {
        return method_6047();
    }

    public void method_6104(class_1268 hand) {
    }

    public void method_6019(class_1268 hand) {
    }
}
