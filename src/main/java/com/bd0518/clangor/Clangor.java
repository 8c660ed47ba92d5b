package com.bd0518.clangor;

import java.util.LinkedHashSet;
import java.util.Set;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Clangor implements ModInitializer {
    public static final String MOD_ID = "clangor";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Clangor core starting up...");

        // load() returns false only on a read or JSON error; the save at the end is then skipped,
        // so an unreadable config file is not overwritten with defaults.
        boolean configLoaded = ClangorConfig.INSTANCE.load();
        SoundFolderManager.scan();

        registerSounds();
        ExternalResourceLoader.register();
        CommandManager.register();

        if (configLoaded) ClangorConfig.INSTANCE.save();
    }

    /**
     * Registers the fixed ids plus eight prefixed ids per custom category: one swing, five hit
     * actions, one select and one charge.
     */
    public static void registerSounds() {
        Set<String> allEventIds = collectAllEventIds();

        // 补充自定义分类的事件ID（使用前缀格式）
        for (String category : WeaponMappingManager.getAllCategories()) {
            if (WeaponMappingManager.isCustomCategory(category)) {
                allEventIds.add("swing." + category);
                for (String action : new String[]{"crit", "knockback", "sweep", "strong", "weak"}) {
                    allEventIds.add("hit." + category + "." + action);
                }
                allEventIds.add("select." + category);
                allEventIds.add("use." + category + ".charge");
            }
        }

        for (String eventPath : allEventIds) {
            class_2960 soundId = class_2960.method_60655(MOD_ID, eventPath);
            // Ids already in the registry are skipped, so a repeat call does not register the same
            // id twice.
            if (!class_7923.field_41172.method_10250(soundId)) {
                class_2378.method_10230(class_7923.field_41172, soundId, class_3414.method_47908(soundId));
            }
        }

        // The count includes ids that were already registered and therefore skipped.
        LOGGER.info("Registered {} sound events", allEventIds.size());
    }

    /**
     * Returns a new mutable set that keeps insertion order and drops duplicates, so callers may
     * add to it. With these arrays it holds 205 ids: 54 swing, 95 hit, 54 select, 2 use.
     */
    public static Set<String> collectAllEventIds() {
        Set<String> events = new LinkedHashSet<>();

        String[] swingTools = {"sword", "axe", "pickaxe", "shovel", "hoe"};
        String[] hitTools = {"sword", "axe", "pickaxe", "shovel", "hoe"};
        String[] materials = {"wooden", "stone", "copper", "iron", "gold", "diamond", "netherite", "general"};
        String[] swingSpecials = {"trident", "mace", "spear", "empty_hand", "rods",
            "dagger", "staff", "scythe", "whip", "sickle", "katana",
            "club", "glaive", "gauntlet"};
        String[] hitActions = {"crit", "knockback", "sweep", "strong", "weak"};
        String[] hitSpecials = {"trident", "mace", "empty_hand", "spear",
            "dagger", "staff", "scythe", "whip", "sickle", "katana",
            "club", "glaive", "gauntlet"};
        String[] selectTools = {"sword", "axe", "pickaxe", "shovel", "hoe"};
        String[] selectSpecials = {"bow", "crossbow", "trident", "mace", "spear",
            "dagger", "staff", "scythe", "whip", "sickle", "katana", "club",
            "glaive", "gauntlet"};

        for (String tool : swingTools) {
            for (String mat : materials) {
                events.add("swing." + tool + "." + mat);
            }
        }
        for (String s : swingSpecials) {
            events.add("swing." + s);
        }

        for (String tool : hitTools) {
            for (String action : hitActions) {
                // Hit ids for tools carry an action but no material, unlike swing and select ids.
                events.add("hit.weapon_n_tool." + tool + "." + action);
            }
        }
        for (String action : hitActions) {
            events.add("hit.weapon_n_tool.general." + action);
        }
        for (String s : hitSpecials) {
            for (String action : hitActions) {
                events.add("hit." + s + "." + action);
            }
        }

        for (String tool : selectTools) {
            for (String mat : materials) {
                events.add("select." + tool + "." + mat);
            }
        }
        for (String s : selectSpecials) {
            events.add("select." + s);
        }

        // Only bow and trident get charge ids; crossbow has a select id only.
        events.add("use.bow.charge");
        events.add("use.trident.charge");

        return events;
    }
}
