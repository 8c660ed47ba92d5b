/*
 * Checks that /clangor reload rereads clangor_config.json and the sound folders while the game
 * runs, and that a misspelt subcommand is rejected without reloading anything.
 */
package com.bd0518.clangor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

class CommandTest {
    @Test
    void reloadReadsTheConfigAndTheSounds() throws Exception {
        try (Game game = new Game().sound("hit/weapon_n_tool/sword/strong")) {
            // The first play starts the game, which writes the config file whose hitEnabled entry
            // is edited next.
            game.play("hold minecraft:diamond_sword");
            Path config = game.config("clangor_config.json");
            Files.writeString(config, Files.readString(config).replace("\"hitEnabled\": true", "\"hitEnabled\": false"));
            String out = game.play("/clangor reload", "attack strong");
            assertTrue(out.contains("chat Clangor: configuration and sounds reloaded.") && out.contains("sound minecraft:entity.player.attack.strong"), out);

            game.sound("hit/weapon_n_tool/general/crit");
            Files.writeString(config, Files.readString(config).replace("\"hitEnabled\": false", "\"hitEnabled\": true"));
            // The typo fails with the dispatcher's unknown-command error, so neither the new crit
            // folder nor hitEnabled true is read yet, and the vanilla crit sound plays.
            out = game.play("/clangor relaod", "attack crit");
            assertTrue(out.contains("chat Unknown or incomplete command: clangor relaod") && out.contains("sound minecraft:entity.player.attack.crit"), out);
            out = game.play("/clangor reload", "attack crit");
            assertTrue(out.contains("sound clangor:hit.weapon_n_tool.general.crit "), out);
            assertFalse(out.contains("entity.player.attack"), out);
        }
    }
}
