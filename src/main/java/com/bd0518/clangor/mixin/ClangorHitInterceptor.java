/*
 * Checks each sound at the start of its play call and handles those whose path starts with
 * "entity.player.attack.". For these it asks ClangorUtils for a custom event for the local player,
 * and cancels the original sound only if the custom one played.
 */
package com.bd0518.clangor.mixin;

import com.bd0518.clangor.ClangorUtils;

import net.minecraft.class_1113;
import net.minecraft.class_1140;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1140.class)
public class ClangorHitInterceptor {

    @Inject(method = "method_4854", at = @At("HEAD"), cancellable = true)
    private void clangor$onPlay(class_1113 soundInstance, CallbackInfo ci) {
        String path = soundInstance.method_4775().method_12832();

        if (path.startsWith("entity.player.attack.")) {
            class_746 player = class_310.method_1551().field_1724;
            // With no local player there is no one to choose an event for, so the original sound
            // plays.
            if (player == null) return;

            String customEventId = ClangorUtils.getCustomHitEvent(player, path);
            if (customEventId != null) {
                boolean played = ClangorUtils.playSound(player, customEventId);
                // Cancelling only after a successful play keeps the original sound as the
                // fallback.
                if (played) {
                    ci.cancel();
                }
            }
        }
    }
}
