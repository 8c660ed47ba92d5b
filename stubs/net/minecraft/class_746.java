// Stand-in for Minecraft's ClientPlayerEntity (class_746): the client's own player, which overrides swinging
// a hand and starting to use an item (in the game, to tell the server).
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746(class_1937 world) {
        super(world);
    }

    @Override
    public void method_6104(class_1268 hand) {
        super.method_6104(hand);
    }

    @Override
    public void method_6019(class_1268 hand) {
        super.method_6019(hand);
    }
}
