// Stand-in for Minecraft's Items (class_1802): the vanilla items the jobs hold, with their stack sizes,
// main-hand attack damage bonus and item tags as in the game.
package net.minecraft;

import java.util.Arrays;
import java.util.List;

public class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792(), 64, -1);
    public static final class_1792 field_8102 = register("bow", new class_1811(), 1, -1, "c:tools/bow", "c:tools/ranged_weapon");
    public static final class_1792 field_8547 = register("trident", new class_1835(), 1, 8, "c:tools/spear", "c:tools/melee_weapon", "c:tools/ranged_weapon");

    static {
        String[] tools = {"sword", "axe", "pickaxe", "shovel", "hoe"};
        String[] materials = {"wooden", "stone", "iron", "golden", "diamond", "netherite"};
        double[][] damage = {{3, 4, 5, 3, 6, 7}, {6, 8, 8, 6, 8, 9}, {1, 2, 3, 1, 4, 5}, {1.5, 2.5, 3.5, 1.5, 4.5, 5.5}, {0, 0, 0, 0, 0, 0}};
        for (int t = 0; t < tools.length; t++) {
            for (int m = 0; m < materials.length; m++) {
                register(materials[m] + "_" + tools[t], t == 0 ? new class_1829() : new class_1766(), 1, damage[t][m],
                        "minecraft:" + tools[t] + "s", t == 0 ? "c:tools/melee_weapon" : "c:tools/mining_tool");
            }
        }
        register("crossbow", new class_1811(), 1, -1, "c:tools/crossbow", "c:tools/ranged_weapon");
        register("shield", new class_1819(), 1, -1, "c:tools/shield");
        register("mace", new class_1792(), 1, 5, "c:tools/mace", "c:tools/melee_weapon");
        register("stick", new class_1792(), 64, -1, "c:rods/wooden");
        register("blaze_rod", new class_1792(), 64, -1, "c:rods/blaze");
        register("bone", new class_1792(), 64, -1, "c:bones");
        register("bamboo", new class_1792(), 64, -1);
        register("torch", new class_1792(), 64, -1);
        register("apple", new class_1792(), 64, -1, "c:foods/fruit");
    }

    /** Registers an item; a negative attack damage bonus means the item has none. */
    public static class_1792 register(String id, class_1792 item, int maxCount, double attackDamage, String... tags) {
        item.maxCount = maxCount;
        item.tags = Arrays.stream(tags).map(tag -> new class_6862<class_1792>(class_2960.method_60654(tag))).toList();
        if (attackDamage >= 0) {
            item.attributeModifiers = new class_9285(List.of(new class_9285.class_9287(class_5134.field_23721, new class_1322(attackDamage), class_9274.MAINHAND)));
        }
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60654(id), item);
    }
}
