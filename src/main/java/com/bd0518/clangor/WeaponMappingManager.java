/*
 * Static helpers over two collections held by ClangorConfig.INSTANCE, the weaponMappings map from
 * item id to MappingEntry and the blacklist set. A cached set of known category names sits
 * alongside them. Lookups read the live config every time, while each add or remove changes it and
 * calls save at once. The category cache is rebuilt only by refresh, so it lags behind mapping
 * changes made since. Ids are trimmed and lower-cased only for the blacklist; mapping keys are
 * used exactly as given.
 */
package com.bd0518.clangor;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 玩家自己的物品映射与黑名单（保存在 ClangorConfig 中）
 */
public class WeaponMappingManager {

    /**
     * This order is the order presets appear in ALL_CATEGORIES, because refresh re-adds them first
     * into an insertion-ordered set.
     */
    private static final List<String> PRESET_CATEGORIES = List.of(
            "sword", "axe", "pickaxe", "shovel", "hoe", "empty_hand", "rods", "trident", "mace", "spear", "bow", "crossbow",
            "dagger", "staff", "scythe", "whip", "sickle", "katana", "club", "glaive", "gauntlet");

    // 有材质文件夹的预设分类
    private static final Set<String> PRESET_MATERIAL_CATEGORIES = Set.of("sword", "axe", "pickaxe", "shovel", "hoe");

    // 预设分类 + 映射用到的分类，上次 refresh() 时的结果
    private static final Set<String> ALL_CATEGORIES = new LinkedHashSet<>(PRESET_CATEGORIES);

    public static class MappingEntry {
        public String category;
        public String materialName;
        public boolean materialEnabled;
    }

    private static Map<String, MappingEntry> mappings() {
        return ClangorConfig.INSTANCE.weaponMappings;
    }

    public static List<String> getPresetCategories() {
        return PRESET_CATEGORIES;
    }

    /**
     * A null category throws here and in isPresetMaterialSupported and isCustomCategory, because
     * List.of and Set.of collections reject null in contains.
     */
    public static boolean isPresetCategory(String category) {
        return PRESET_CATEGORIES.contains(category);
    }

    public static boolean isPresetMaterialSupported(String category) {
        return PRESET_MATERIAL_CATEGORIES.contains(category);
    }

    public static boolean isCustomCategory(String category) {
        return !isPresetCategory(category);
    }

    public static Set<String> getAllCategories() {
        return ALL_CATEGORIES;
    }

    /**
     * Rebuilds in place with presets first, then each mapping's category in map iteration order,
     * skipping null or empty ones; duplicates collapse, so a mapping to sword adds nothing while
     * one to lance is appended after gauntlet.
     */
    public static void refresh() {
        ALL_CATEGORIES.clear();
        ALL_CATEGORIES.addAll(PRESET_CATEGORIES);
        for (MappingEntry entry : mappings().values()) {
            if (entry.category != null && !entry.category.isEmpty()) ALL_CATEGORIES.add(entry.category);
        }
    }

    // 黑名单优先于映射
    public static String getMapping(String itemId) {
        // Only the blacklist check normalises the id, so " Foo:Bar " can be blacklisted as foo:bar
        // while the mapping lookup still uses " Foo:Bar " verbatim.
        return isBlacklisted(itemId) ? null : getMappingCategoryOnly(itemId);
    }

    public static String getMappingCategoryOnly(String itemId) {
        MappingEntry entry = mappings().get(itemId);
        // Null results when there is no entry and also when the entry's category is null.
        return entry != null ? entry.category : null;
    }

    public static boolean hasLocalMapping(String itemId) {
        return mappings().containsKey(itemId);
    }

    public static boolean isMappingMaterialEnabled(String itemId) {
        MappingEntry entry = mappings().get(itemId);
        return entry != null && entry.materialEnabled;
    }

    // 无效的自定义材质名返回 null，交给 ClangorUtils.getMaterial 使用物品自身材质
    public static String getMappingMaterialName(String itemId) {
        MappingEntry entry = mappings().get(itemId);
        if (entry == null || !entry.materialEnabled || entry.materialName == null) return null;
        // The name is normalised before validation, so callers get the normalised form rather than
        // the stored text.
        String name = ClangorUtils.normalizeMaterialName(entry.materialName);
        return ClangorUtils.isValidMaterialName(name) ? name : null;
    }

    /**
     * Builds a new HashMap on every call, taking only entries with materialEnabled and a non-null
     * category; editing the result leaves the config untouched.
     */
    public static Map<String, String> getMaterialEnabledMappings() {
        Map<String, String> result = new HashMap<>();
        mappings().forEach((itemId, entry) -> {
            if (entry.materialEnabled && entry.category != null) result.put(itemId, entry.category);
        });
        return result;
    }

    public static Set<String> getLocalBlacklist() {
        return ClangorConfig.INSTANCE.blacklist;
    }

    public static boolean isBlacklisted(String itemId) {
        // Null is never blacklisted; other ids are trimmed and lower-cased first, e.g. "
        // Minecraft:Stick " matches a stored minecraft:stick.
        return itemId != null && getLocalBlacklist().contains(normalizeId(itemId));
    }

    public static void addBlacklist(String itemId) {
        getLocalBlacklist().add(normalizeId(itemId));
        ClangorConfig.INSTANCE.save();
    }

    public static void removeBlacklist(String itemId) {
        getLocalBlacklist().remove(normalizeId(itemId));
        ClangorConfig.INSTANCE.save();
    }

    /**
     * Replaces any existing entry for the same id; an empty custom material is stored as null, so
     * getMappingMaterialName treats it as absent.
     */
    public static void addLocalMapping(String itemId, String category, boolean materialEnabled, String customMaterial) {
        MappingEntry entry = new MappingEntry();
        entry.category = category;
        entry.materialEnabled = materialEnabled;
        entry.materialName = customMaterial == null || customMaterial.isEmpty() ? null : customMaterial;
        mappings().put(itemId, entry);
        ClangorConfig.INSTANCE.save();
    }

    public static void removeLocalMapping(String itemId) {
        mappings().remove(itemId);
        ClangorConfig.INSTANCE.save();
    }

    /**
     * Lower-cases with the root locale and turns every character outside a-z, 0-9 and underscore
     * into an underscore, e.g. "Big Sword!" becomes "big_sword_"; null or empty gives "".
     */
    public static String sanitizeString(String input) {
        if (input == null || input.isEmpty()) return "";
        return input.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
    }

    private static String normalizeId(String itemId) {
        // Uses the JVM's default locale for lower-casing, where sanitizeString uses Locale.ROOT.
        return itemId.trim().toLowerCase();
    }
}
