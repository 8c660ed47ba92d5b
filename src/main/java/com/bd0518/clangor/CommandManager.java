/*
 * Hooks one literal command tree into Fabric's client command registration. Only the reload leaf
 * executes, so a bare /clangor is rejected as an incomplete command.
 */
package com.bd0518.clangor;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public class CommandManager {

    // /clangor reload：重新读取 clangor_config.json，并像 F3+T 一样重新加载资源
    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                ClientCommandManager.literal("clangor").then(ClientCommandManager.literal("reload").executes(context -> {
                    // Loading comes first so the reload listeners run by the following reload see
                    // the new settings.
                    ClangorConfig.INSTANCE.load();
                    class_310.method_1551().method_1521();
                    context.getSource().sendFeedback(class_2561.method_43471("clangor.command.reload"));
                    return 1;
                }))));
    }
}
