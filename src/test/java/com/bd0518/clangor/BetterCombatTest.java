/*
 * Checks that a strong attack with a vanilla iron spear plays the clangor spear hit sound only
 * when a Better Combat manifest is present; without it the game reports Better Combat not found
 * and keeps the vanilla attack sound.
 */
package com.bd0518.clangor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import org.junit.jupiter.api.Test;

class BetterCombatTest {
    private static final String[] SPEAR_ATTACK = {"hold minecraft:iron_spear", "attack strong"};

    @Test
    void vanillaSpearHasNoHitSoundWithoutBetterCombat() throws Exception {
        try (Game game = new Game().sound("hit/spear/strong")) {
            String out = game.play(SPEAR_ATTACK);
            assertTrue(out.contains("Better Combat not found") && out.contains("sound minecraft:entity.player.attack.strong"), out);
        }
    }

    @Test
    void vanillaSpearHitsAsSpearWithBetterCombat() throws Exception {
        try (Game game = new Game().sound("hit/spear/strong")) {
            // The manifest is written before the first play call, which is where Game starts the
            // process, so it is already there at start-up.
            Files.createDirectories(game.dir.resolve("mods/bettercombat"));
            Files.writeString(game.dir.resolve("mods/bettercombat/fabric.mod.json"), "{\"id\": \"bettercombat\"}");
            String out = game.play(SPEAR_ATTACK);
            assertTrue(out.contains("Better Combat found") && out.contains("sound clangor:hit.spear.strong "), out);
        }
    }
}
