// Stand-in for Minecraft's EntityAttributes (class_5134): the registry entry of the attack damage attribute.
package net.minecraft;

public class class_5134 {
    private static final class_1320 ATTACK_DAMAGE = new class_1320();
    public static final class_6880<class_1320> field_23721 = () -> ATTACK_DAMAGE;
}
