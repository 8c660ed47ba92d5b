/*
 * Drives the config screen opened with F12 through clicks at fixed coordinates and typed keys,
 * then checks the saved file and the sounds. Unticking Hit sounds brings back the vanilla attack
 * sound, a typed volume is kept within 0 to 1 and played as set, and unticking the built-in pack
 * removes clangor_external after a reload.
 */
package com.bd0518.clangor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import org.junit.jupiter.api.Test;

class ConfigScreenTest {
    @Test
    void togglesVolumeAndBuiltinPack() throws Exception {
        try (Game game = new Game().sound("hit/weapon_n_tool/sword/strong")) {
            // untick "Hit sounds", Save, Done
            String out = game.play("hold minecraft:diamond_sword", "key F12", "click 20 70", "click 330 10", "click 380 10", "attack strong");
            assertTrue(out.contains("screen YACLScreen opened") && out.contains("sound minecraft:entity.player.attack.strong"), out);
            assertTrue(Files.readString(game.config("clangor_config.json")).contains("\"hitEnabled\": false"));
            // tick it again; the Hit tab, unfold weapon_n_tool, volume 5 (kept within 0..1), then 0.5; Save, ESCAPE
            game.play("key F12", "click 20 70", "click 115 10", "click 20 275", "click 210 315", "key BACKSPACE", "key BACKSPACE",
                    "key BACKSPACE", "type 5", "click 330 10");
            // Matching the pitch key that follows ties this check to one volume entry, where the
            // typed 5 was saved as 1.0.
            assertTrue(Files.readString(game.config("clangor_config.json")).contains("\"volume\": 1.0,\n      \"pitch\""));
            // Three backspaces clear the field before 0.5 is typed, because after the save it
            // holds the three characters of 1.0.
            out = game.play("click 210 315", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "type 0.5", "click 330 10", "key ESCAPE", "attack strong");
            assertTrue(out.contains("sound clangor:hit.weapon_n_tool.sword.strong clangor:hit/weapon_n_tool/sword/strong/test vol=0.50"), out);
            // untick the built-in pack, Save, Done, reload
            out = game.play("key F12", "click 20 215", "click 330 10", "click 380 10", "reload", "packs", "attack strong");
            assertFalse(out.contains("clangor_external") || out.contains("sound clangor:hit"), out);
            assertTrue(out.contains("sound minecraft:entity.player.attack.strong"), out);
        }
    }
}
