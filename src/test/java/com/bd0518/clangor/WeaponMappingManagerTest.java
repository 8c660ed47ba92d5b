/*
 * Tests WeaponMappingManager and the config loader directly against the shared
 * ClangorConfig.INSTANCE. It covers a blacklist entry overriding a mapping, a mapping's material
 * name being accepted or replaced, the category list changing only on refresh, and load
 * normalising names and rebuilding materialEnabled from the category.
 */
package com.bd0518.clangor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1829;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WeaponMappingManagerTest {
    @BeforeEach
    void clear() {
        // Each test starts from empty collections, so entries left by another test, including
        // those that load() reads below, cannot change its results.
        ClangorConfig.INSTANCE.weaponMappings.clear();
        ClangorConfig.INSTANCE.blacklist.clear();
        ClangorConfig.INSTANCE.materialCategories.clear();
    }

    @Test
    void blacklistWinsOverMapping() {
        WeaponMappingManager.addLocalMapping("mymod:blade", "sword", true, "");
        // The padded, mixed-case id still blacklists mymod:blade, so ids are compared after
        // trimming and without regard to case.
        WeaponMappingManager.addBlacklist(" MyMod:Blade ");
        assertNull(WeaponMappingManager.getMapping("mymod:blade"));
        assertNull(ClangorUtils.getHitCategory("mymod:blade"));
        // getMappingCategoryOnly skips the blacklist check, so the mapping stays stored and takes
        // effect again once the blacklist entry is removed.
        assertEquals("sword", WeaponMappingManager.getMappingCategoryOnly("mymod:blade"));
        WeaponMappingManager.removeBlacklist("mymod:blade");
        // A sword mapping gives the hit category weapon_n_tool.
        assertEquals("weapon_n_tool", ClangorUtils.getHitCategory("mymod:blade"));
    }

    @Test
    void customMaterialNameMustBeValidElseTheItemsOwn() {
        class_1799 ironBlade = new class_1799(class_1802.register("mymod:iron_blade", new class_1829(), 1, 5));
        WeaponMappingManager.addLocalMapping("mymod:iron_blade", "sword", true, "golden");
        // The name golden is accepted and reported as gold.
        assertEquals("gold", ClangorUtils.getMaterial(ironBlade));
        // All three names count as invalid, so getMaterial falls back to iron, the material of the
        // item itself.
        for (String invalid : new String[]{"other", "mithril2", "a_very_long_material_name"}) {
            WeaponMappingManager.addLocalMapping("mymod:iron_blade", "sword", true, invalid);
            assertEquals("iron", ClangorUtils.getMaterial(ironBlade), invalid);
        }
        // With materialEnabled false, the given name is dropped.
        WeaponMappingManager.addLocalMapping("mymod:iron_blade", "sword", false, "mithril");
        assertNull(WeaponMappingManager.getMappingMaterialName("mymod:iron_blade"));
    }

    @Test
    void allCategoriesFollowTheMappingsAtRefresh() {
        WeaponMappingManager.addLocalMapping("mymod:storm_blade", "storm", false, "");
        // The category list is rebuilt only by refresh(), so storm shows up only after it, and
        // once its mapping is removed, disappears only after the next refresh.
        assertFalse(WeaponMappingManager.getAllCategories().contains("storm"));
        WeaponMappingManager.refresh();
        assertTrue(WeaponMappingManager.getAllCategories().contains("storm") && WeaponMappingManager.isCustomCategory("storm"));
        WeaponMappingManager.removeLocalMapping("mymod:storm_blade");
        WeaponMappingManager.refresh();
        assertFalse(WeaponMappingManager.getAllCategories().contains("storm"));
        assertTrue(WeaponMappingManager.getAllCategories().containsAll(WeaponMappingManager.getPresetCategories()));
    }

    @Test
    void loadRebuildsMaterialEnabledFromTheCategory() throws Exception {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("clangor_config.json");
        Files.createDirectories(file.getParent());
        // Traced through load: a:one lower-cases to sword and gets materialEnabled true despite
        // the file; a:two with bow loses both the flag and the name; a:three with storm, listed in
        // materialCategories, gets the flag and Dark Iron becomes dark_iron; a:four with gale, not
        // listed, loses both.
        Files.writeString(file, """
                {"weaponMappings": {
                   "a:one": {"category": "Sword", "materialEnabled": false},
                   "a:two": {"category": "bow", "materialEnabled": true, "materialName": "gold"},
                   "a:three": {"category": "storm", "materialName": "Dark Iron"},
                   "a:four": {"category": "gale", "materialEnabled": true, "materialName": "x"}},
                 "materialCategories": ["storm"], "blacklist": [" Minecraft:Stick "]}""");
        ClangorConfig.INSTANCE.load();
        Map<String, WeaponMappingManager.MappingEntry> mappings = ClangorConfig.INSTANCE.weaponMappings;
        assertTrue(mappings.get("a:one").materialEnabled);
        assertEquals("sword", mappings.get("a:one").category);
        assertFalse(mappings.get("a:two").materialEnabled || mappings.get("a:two").materialName != null);
        assertTrue(mappings.get("a:three").materialEnabled);
        assertEquals("dark_iron", mappings.get("a:three").materialName);
        assertFalse(mappings.get("a:four").materialEnabled || mappings.get("a:four").materialName != null);
        assertTrue(WeaponMappingManager.isBlacklisted("minecraft:stick"));
    }
}
