/*
 * Records once, at init, whether a mod with id bettercombat is present and logs which case
 * applied; isEnabled returns false until init has run.
 */
package com.bd0518.clangor.compat;

import com.bd0518.clangor.Clangor;

import net.fabricmc.loader.api.FabricLoader;

public class BetterCombatCompat {
    private static boolean enabled = false;

    public static void init() {
        enabled = FabricLoader.getInstance().isModLoaded("bettercombat");
        Clangor.LOGGER.info(enabled ? "Better Combat found, vanilla spears are treated as weapons." : "Better Combat not found.");
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
