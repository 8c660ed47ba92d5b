/*
 * Checks getSwingCategory on vanilla ids and on three mod items: a diamond sword gives sword, a
 * stick rods and the war hammer mace, while the hammer block, the foam sword and an apple give
 * null.
 */
package com.bd0518.clangor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import org.junit.jupiter.api.Test;

class ClangorUtilsTest {
    @Test
    void weaponFilterLetsOnlyWeaponsAndToolsThrough() {
        // All three are registered with the same item class, so only their ids and the two numbers
        // tell them apart.
        class_1802.register("mymod:war_hammer", new class_1792(), 1, 6);
        class_1802.register("mymod:hammer_block", new class_1792(), 64, -1);
        class_1802.register("mymod:foam_sword", new class_1792(), 1, -1);
        assertEquals("sword", ClangorUtils.getSwingCategory("minecraft:diamond_sword"));
        assertEquals("rods", ClangorUtils.getSwingCategory("minecraft:stick"));
        assertEquals("mace", ClangorUtils.getSwingCategory("mymod:war_hammer"));
        assertNull(ClangorUtils.getSwingCategory("mymod:hammer_block"));
        assertNull(ClangorUtils.getSwingCategory("mymod:foam_sword"));
        assertNull(ClangorUtils.getSwingCategory("minecraft:apple"));
    }
}
