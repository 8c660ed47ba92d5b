// Stand-in for Minecraft's TridentItem (class_1835): a trident is charged.
package net.minecraft;

public class class_1835 extends class_1792 {
    @Override
    public void use(class_1657 user, class_1268 hand) {
        user.method_6019(hand);
    }
}
