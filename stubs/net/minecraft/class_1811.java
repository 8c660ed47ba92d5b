// Stand-in for Minecraft's RangedWeaponItem (class_1811): bows and crossbows are drawn.
package net.minecraft;

public class class_1811 extends class_1792 {
    @Override
    public void use(class_1657 user, class_1268 hand) {
        user.method_6019(hand);
    }
}
