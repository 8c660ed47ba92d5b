// Stand-in for Minecraft's ShieldItem (class_1819): a shield is raised.
package net.minecraft;

public class class_1819 extends class_1792 {
    @Override
    public void use(class_1657 user, class_1268 hand) {
        user.method_6019(hand);
    }
}
