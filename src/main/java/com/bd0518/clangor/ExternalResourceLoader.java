/*
 * Registers a reload listener that, on each resource reload, empties the utility class's
 * empty-prefix cache and refreshes the weapon mappings.
 */
package com.bd0518.clangor;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;

public class ExternalResourceLoader implements SimpleSynchronousResourceReloadListener {

    // Fabric Resource Loader 监听器 ID
    public static final class_2960 ID = class_2960.method_60655("clangor", "external_loader");

    @Override
    public class_2960 getFabricId() {
        return ID;
    }

    @Override
    public void method_14491(class_3300 manager) {
        // 在这里执行预扫描逻辑
        Clangor.LOGGER.info("Reload signal detected, performing pre-scan...");
        // Clearing CHECKED_EMPTY lets isFolderNotEmpty rescan prefixes it had recorded as empty
        // under the previous packs.
        ClangorUtils.clearResourceManagerCache();
        WeaponMappingManager.refresh();

        Clangor.LOGGER.info("Pre-scan completed.");
    }

    // 提供一个静态的注册方法供主类调用
    public static void register() {
        // 注册到资源管理器助手
        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(new ExternalResourceLoader());
    }
}
