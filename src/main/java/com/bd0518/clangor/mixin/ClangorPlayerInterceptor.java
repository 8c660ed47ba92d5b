/*
 * Injects at the start of two client-player methods. A main-hand swing plays the swing sound for
 * the main-hand stack. Starting to use an item in either hand plays use.<category>.charge when
 * ClangorUtils gives that stack a use category. Neither hook cancels, so the game's own handling
 * still follows.
 */
package com.bd0518.clangor.mixin;

import com.bd0518.clangor.ClangorUtils;

import net.minecraft.class_1268;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public class ClangorPlayerInterceptor {

    @Inject(method = "method_6104", at = @At("HEAD"))
    private void clangor$onSwing(class_1268 hand, CallbackInfo ci) {
        // Off-hand swings make no sound.
        if (hand == class_1268.field_5808) {
            class_746 player = (class_746) (Object) this;
            ClangorUtils.playSwingSound(player, player.method_6047());
        }
    }

    @Inject(method = "method_6019", at = @At("HEAD"))
    private void clangor$onUse(class_1268 hand, CallbackInfo ci) {
        class_746 player = (class_746) (Object) this;
        String category = ClangorUtils.getUseCategory(player.method_5998(hand));
        if (category != null) {
            ClangorUtils.playSound(player, "use." + category + ".charge");
        }
    }
}
