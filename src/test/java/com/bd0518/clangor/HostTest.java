/*
 * Checks that sound files added to or deleted from the sound folders while the game runs take
 * effect at the next reload. A hit/weapon_n_tool/sword/strong file replaces the vanilla strong
 * attack sound, and a vanilla/entity/player/levelup file stands in for that vanilla event until
 * the file is deleted.
 */
package com.bd0518.clangor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import org.junit.jupiter.api.Test;

class HostTest {
    @Test
    void hitSoundReplacesTheVanillaAttackSoundAfterReload() throws Exception {
        try (Game game = new Game()) {
            String out = game.play("hold minecraft:diamond_sword", "attack strong");
            // With no file yet, the vanilla event plays, and a dash stands where later checks show
            // a clangor file.
            assertTrue(out.contains("sound minecraft:entity.player.attack.strong - "), out);
            game.sound("hit/weapon_n_tool/sword/strong");
            out = game.play("reload", "attack strong");
            assertTrue(out.contains("sound clangor:hit.weapon_n_tool.sword.strong clangor:hit/weapon_n_tool/sword/strong/test "), out);
            assertFalse(out.contains("entity.player.attack"), out);
        }
    }

    @Test
    void vanillaFolderOverridesItsSoundEvent() throws Exception {
        try (Game game = new Game()) {
            // An empty play only starts the game, so the levelup file below arrives after start-up
            // and needs the reload.
            game.play();
            game.sound("vanilla/entity/player/levelup");
            String out = game.play("reload", "playsound minecraft:entity.player.levelup");
            assertTrue(out.contains("sound minecraft:entity.player.levelup clangor:vanilla/entity/player/levelup/test "), out);
            Files.delete(game.config("clangor/assets/clangor/sounds/vanilla/entity/player/levelup/test.ogg"));
            out = game.play("reload", "playsound minecraft:entity.player.levelup");
            assertTrue(out.contains("sound minecraft:entity.player.levelup - "), out);
        }
    }
}
