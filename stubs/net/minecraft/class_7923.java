// Stand-in for Minecraft's Registries (class_7923): sound events and items.
package net.minecraft;

public class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378<>();
    public static final class_7922<class_1792> field_41178 = new class_7922<>("air");
}
