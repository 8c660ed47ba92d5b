/*
 * Hooks the start of the interaction manager's slot sync, where the shadowed field still holds the
 * slot sent last. Only when the inventory's selected slot differs from it does the select sound
 * play for the new main-hand stack, so syncing an unchanged slot stays silent.
 */
package com.bd0518.clangor.mixin;

import com.bd0518.clangor.ClangorUtils;

import net.minecraft.class_310;
import net.minecraft.class_636;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_636.class)
public class ClangorSelectInterceptor {

    @Shadow
    private int field_3721;

    @Inject(method = "method_2911", at = @At("HEAD"))
    private void clangor$onSelect(CallbackInfo ci) {
        class_746 player = class_310.method_1551().field_1724;
        if (player != null && player.method_31548().field_7545 != field_3721) {
            ClangorUtils.playSelectSound(player, player.method_6047());
        }
    }
}
