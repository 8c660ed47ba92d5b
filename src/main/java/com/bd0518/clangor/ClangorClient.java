/*
 * Registers two key bindings and an end-of-client-tick handler that opens the config screen or the
 * mapping-edit screen when they fire. A resource reload listener and the tick handler share one
 * static flag: the listener's apply stage sets it and clears the utility cache. The tick handler
 * then does the actual rescan on a later tick, once method_1478 on the client returns non-null.
 */
package com.bd0518.clangor;

import com.bd0518.clangor.compat.BetterCombatCompat;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_3302;
import net.minecraft.class_3675;
import net.minecraft.class_3695;
import net.minecraft.class_7923;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.glfw.GLFW;

public class ClangorClient implements ClientModInitializer {
    /**
     * Default key is GLFW F12. It is polled on every end of client tick once registered in
     * onInitializeClient.
     */
    public static final class_304 OPEN_CONFIG_KEY = new class_304(
            "key.clangor.open_config",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_F12,
            "key.category.clangor.keys"
    );

    /**
     * Default key is GLFW V. Each firing hands the held item to handleMappingEditKey.
     */
    public static final class_304 MAPPING_EDIT_KEY = new class_304(
            "key.clangor.mapping_edit",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_V,
            "key.category.clangor.keys"
    );

    /**
     * Set only by the reload listener's apply stage and cleared by the tick handler before it
     * rescans, so one reload leads to one rescan.
     */
    private static boolean needsRescan = false;

    @Override
    public void onInitializeClient() {
        KeyBindingHelper.registerKeyBinding(OPEN_CONFIG_KEY);
        KeyBindingHelper.registerKeyBinding(MAPPING_EDIT_KEY);

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (OPEN_CONFIG_KEY.method_1436()) {
                // Any Throwable from building or showing the screen is logged and swallowed, so a
                // failing screen does not break the rest of this tick handler.
                try {
                    client.method_1507(ClangorConfigScreen.create(client.field_1755));
                } catch (Throwable e) {
                    Clangor.LOGGER.error("Failed to open config screen - possibly caused by mod incompatibility (e.g. Sinytra Connector, Mixin conflicts, or YACL version mismatch)", e);
                }
            }
            while (MAPPING_EDIT_KEY.method_1436()) {
                handleMappingEditKey(client);
            }
            // Until method_1478 returns non-null the flag stays set and is checked again next
            // tick. It is cleared before the three steps so they run once per reload, in this
            // order.
            if (needsRescan && client.method_1478() != null) {
                needsRescan = false;
                SoundFolderManager.supplementFromResourceManager();
                ClangorUtils.clearResourceManagerCache();
                ClangorUtils.preFillEmptyPrefixes();
            }
        });

        // 初始化Better Combat兼容
        BetterCombatCompat.init();

        // Registered for class_3264.field_14188 resources.
        ResourceManagerHelper.get(class_3264.field_14188)
                .registerReloadListener(new IdentifiableResourceReloadListener() {
                    @Override
                    public class_2960 getFabricId() {
                        // The identifier is built from Clangor.MOD_ID and the path
                        // clear_sound_cache.
                        return class_2960.method_60655(Clangor.MOD_ID, "clear_sound_cache");
                    }

                    @NotNull
                    @Override
                    public CompletableFuture<Void> method_25931(class_3302.class_4045 synchronizer,
                                                          class_3300 manager,
                                                          class_3695 prepareProfiler,
                                                          class_3695 applyProfiler,
                                                          Executor prepareExecutor,
                                                          Executor applyExecutor) {
                        // The prepare stage is an empty task. The chain waits on
                        // synchronizer::method_18352 and then runs the apply work on
                        // applyExecutor.
                        return CompletableFuture.runAsync(() -> {}, prepareExecutor)
                                .thenCompose(synchronizer::method_18352)
                                .thenRunAsync(() -> {
                                    // Only the flag and a cache clear happen here; the rescan
                                    // itself is deferred to the tick handler.
                                    needsRescan = true;
                                    ClangorUtils.clearResourceManagerCache();
                                }, applyExecutor);
                    }
                });
    }

    /**
     * Does nothing when field_1724 is null. Otherwise it always opens the mapping screen, either
     * for the held item or for the air id.
     */
    private static void handleMappingEditKey(class_310 client) {
        if (client.field_1724 == null) return;

        class_1799 stack = client.field_1724.method_6047();
        String itemId;
        if (stack.method_7960()) {
            // An empty stack maps to the fixed id minecraft:air, and in that case nothing is
            // passed to method_1455.
            itemId = "minecraft:air";
        } else {
            // Looks up the item's registry identifier and uses its string form.
            itemId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
            if (client.field_1774 != null) {
                client.field_1774.method_1455(itemId);
            }
        }

        client.method_1507(new MappingEditScreen(itemId));
    }
}
