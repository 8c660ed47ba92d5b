/*
 * Checks the events that swinging, switching hotbar slots and using items play, against expected
 * lists. Folders are named by action, category and, for some categories, material, with a general
 * folder as the fallback; blacklisted items and a disabled action play nothing.
 */
package com.bd0518.clangor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;

class SwingSelectUseTest {
    @Test
    void swingPlaysTheHeldItemsSwingSound() throws Exception {
        try (Game game = new Game().sound("swing/sword/diamond").sound("swing/empty_hand").sound("hit/weapon_n_tool/sword/strong")) {
            // Attack strong also swings, which gives the second diamond swing before the hit; the
            // two later swings, first in empty slot 2 and then with an apple held there, give one
            // empty_hand event between them.
            assertEquals(List.of("clangor:swing.sword.diamond", "clangor:swing.sword.diamond", "clangor:hit.weapon_n_tool.sword.strong",
                            "clangor:swing.empty_hand"),
                    game.sounds("hold minecraft:diamond_sword", "swing", "attack strong", "slot 2", "swing", "hold minecraft:apple", "swing"));
            Path config = game.config("clangor_config.json");
            Files.writeString(config, Files.readString(config).replace("\"swingEnabled\": true", "\"swingEnabled\": false"));
            // Back on the diamond sword, which has no select folder here, neither the slot change
            // nor the swing plays anything once swingEnabled is off.
            assertEquals(List.of(), game.sounds("/clangor reload", "slot 1", "swing"));
        }
    }

    @Test
    void switchingSlotsPlaysTheSelectSound() throws Exception {
        try (Game game = new Game().sound("select/sword/diamond").sound("select/bow")) {
            // Holding items and moving onto an empty slot play no select event; moving onto a held
            // item does.
            assertEquals(List.of(), game.sounds("hold minecraft:diamond_sword", "slot 2", "hold minecraft:bow"));
            assertEquals(List.of("clangor:select.sword.diamond", "clangor:select.bow"), game.sounds("slot 1", "slot 2"));
        }
    }

    @Test
    void usingABowPlaysItsChargeSound() throws Exception {
        try (Game game = new Game().sound("use/bow/charge")) {
            assertEquals(List.of("clangor:use.bow.charge"), game.sounds("hold minecraft:diamond_sword", "use", "hold minecraft:bow", "use"));
        }
    }

    @Test
    void swingEventFollowsMaterialFallbackAndBlacklist() throws Exception {
        try (Game game = new Game().sound("swing/sword/netherite").sound("swing/axe/general").sound("swing/axe/diamond")
                .sound("swing/thunder/mithril")) {
            Files.writeString(game.config("clangor_config.json"), """
                    {"blacklist": ["minecraft:netherite_sword"], "materialCategories": ["thunder"],
                     "weaponMappings": {"mymod:thunder_blade": {"category": "thunder", "materialName": "mithril"}}}""");
            // The iron axe falls back to swing/axe/general, the netherite sword stays silent
            // despite its folder because it is blacklisted, and the golden sword finds neither a
            // gold nor a general sword folder.
            assertEquals(List.of("clangor:swing.axe.diamond", "clangor:swing.axe.general", "clangor:swing.thunder.mithril"),
                    game.sounds("hold minecraft:diamond_axe", "swing", "hold minecraft:iron_axe", "swing", "hold minecraft:netherite_sword", "swing",
                            "hold minecraft:golden_sword", "swing", "hold mymod:thunder_blade", "swing"));
        }
    }
}
