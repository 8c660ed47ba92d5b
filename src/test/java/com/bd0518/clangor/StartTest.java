/*
 * Starts the game on a fresh directory and checks what start-up leaves: its log lines, the
 * injected clangor_external pack, a pack folder under config/clangor with default sound folders
 * and the config file beside it, and a sounds.json built from the .ogg files it finds. A config
 * file with invalid JSON is reported and left untouched.
 */
package com.bd0518.clangor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startMakesTheSoundPackAndInjectsIt() throws Exception {
        try (Game game = new Game().sound("swing/sword/diamond")) {
            Files.createDirectories(game.config("clangor/assets/clangor/sounds/swing/axe/general"));
            // The dot inside clang.v2 becomes an underscore and the .ogg ending is dropped, giving
            // the sound name clang_v2 that is checked below.
            Files.write(game.config("clangor/assets/clangor/sounds/swing/axe/general/clang.v2.ogg"), new byte[0]);
            String out = game.play("packs");
            for (String log : List.of("Clangor core starting up...", "Registered 205 sound events",
                    "Successfully injected external resource path via Mixin.", "Reload signal detected, performing pre-scan...")) {
                assertTrue(out.contains(log), out);
            }
            assertTrue(out.contains("pack clangor_external"), out);
            Path pack = game.config("clangor");
            // The first path leads to clangor_config.json beside the pack folder.
            for (String path : List.of("../clangor_config.json", "pack.mcmeta", "pack.png", "assets/clangor/sounds/swing/sword/diamond",
                    "assets/clangor/sounds/hit/weapon_n_tool/general/crit", "assets/clangor/sounds/use/bow/charge",
                    "assets/clangor/sounds/vanilla/entity/player/levelup")) {
                assertTrue(Files.exists(pack.resolve(path)), path);
            }
            String sounds = Files.readString(pack.resolve("assets/clangor/sounds.json"));
            // The event key joins the folder path with dots; its first sound names that path plus
            // the file's base name, test.
            assertEquals("clangor:swing/sword/diamond/test", JsonParser.parseString(sounds).getAsJsonObject()
                    .getAsJsonObject("swing.sword.diamond").getAsJsonArray("sounds").get(0).getAsJsonObject().get("name").getAsString());
            assertEquals("clangor:swing/axe/general/clang_v2", JsonParser.parseString(sounds).getAsJsonObject()
                    .getAsJsonObject("swing.axe.general").getAsJsonArray("sounds").get(0).getAsJsonObject().get("name").getAsString());
        }
    }

    @Test
    void startKeepsAConfigFileWithInvalidJson() throws Exception {
        try (Game game = new Game()) {
            // The closing brace is missing; the file must read the same afterwards, so start-up
            // keeps it rather than writing defaults over it.
            String broken = "{\"weaponMappings\": {\"mymod:blade\": {\"category\": \"dagger\"}}";
            Files.createDirectories(game.config(""));
            Files.writeString(game.config("clangor_config.json"), broken);
            String out = game.play();
            assertTrue(out.contains("Configuration file contains invalid JSON, using defaults."), out);
            assertEquals(broken, Files.readString(game.config("clangor_config.json")));
        }
    }
}
