/*
 * Walks the mapping editor opened with V through one game. A custom category for an unrecognized
 * mod item creates its sound folders and routes its hits until the mapping is deleted. Then a
 * vanilla sword is blacklisted, the sound folder is opened, and a row that only scrolling reaches
 * is chosen.
 */
package com.bd0518.clangor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import org.junit.jupiter.api.Test;

class MappingEditorTest {
    @Test
    void mapsBlacklistsAndDeletes() throws Exception {
        try (Game game = new Game().sound("hit/weapon_n_tool/sword/strong").sound("hit/dagger/strong")) {
            // V copies the held item's id to the clipboard and fills the item field with it.
            String out = game.play("hold mymod:thunder_blade", "key V", "screen");
            assertTrue(out.contains("clipboard mymod:thunder_blade") && out.contains("\"Unrecognized\"")
                    && out.contains("textfield text=\"mymod:thunder_blade\""), out);
            // "custom" in the list, the category name, Save
            game.play("click 100 60", "click 100 118", "type thunder", "click 90 195", "reload");
            assertTrue(Files.readString(game.config("clangor_config.json")).contains("\"category\": \"thunder\""));
            // Saving a new category creates its folders for swing, hit, select and use before any
            // sound file is added.
            for (String folder : List.of("swing/thunder", "hit/thunder/strong", "select/thunder", "use/thunder/charge")) {
                assertTrue(Files.isDirectory(game.config("clangor/assets/clangor/sounds").resolve(folder)), folder);
            }
            game.sound("hit/thunder/strong");
            assertTrue(game.play("reload", "attack strong").contains("sound clangor:hit.thunder.strong "));
            // The screen is printed before the delete click, so it still shows the manual mapping;
            // the config file and the attack after the click show that the mapping is gone.
            out = game.play("key V", "screen", "click 200 195", "attack strong");
            assertTrue(out.contains("\"Manual mapping\"") && out.contains("text 96,113 \"thunder\""), out);
            assertFalse(Files.readString(game.config("clangor_config.json")).contains("thunder"));
            assertTrue(out.contains("sound minecraft:entity.player.attack.strong"), out);

            assertTrue(game.play("hold minecraft:diamond_sword", "attack strong").contains("sound clangor:hit.weapon_n_tool.sword.strong "));
            // the blacklist row, Save
            out = game.play("key V", "click 100 78", "click 90 195", "attack strong");
            assertTrue(out.contains("sound minecraft:entity.player.attack.strong"), out);
            out = game.play("key V", "click 100 175");
            assertTrue(out.contains("open " + game.config("clangor/assets/clangor/sounds").toAbsolutePath()), out);
            // emptying the item field leaves nothing to save
            assertTrue(game.play("rclick 100 150", "screen").contains("83,190 82x20 visible inactive button \"Save\""));
            // the mouse wheel brings the "dagger" row into the list, Save
            out = game.play("key ESCAPE", "hold minecraft:iron_sword", "key V", "scroll 100 60 -30", "screen", "click 100 60", "click 90 195", "attack strong");
            // After the scroll, row 15 sits at y=57, so the click at y=60 picks dagger, and the
            // category text at y=61 then shows it.
            assertTrue(out.contains("row 15 y=57 \"dagger\"") && out.contains("text 96,61 \"dagger\""), out);
            assertTrue(out.contains("sound clangor:hit.dagger.strong "), out);
        }
    }
}
