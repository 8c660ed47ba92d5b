/*
 * Keeps the client settings in a singleton that Gson writes to and reads from clangor_config.json
 * in the Fabric config directory. The constructor seeds per-category sound defaults. load either
 * writes those defaults out when no file exists, or parses the file into a separate instance and
 * copies its values onto this one. Along the way it normalises weapon mappings and blacklist
 * entries, and merges the category maps over the defaults. setBuiltinPackEnabled clears a shared
 * resource cache when its flag changes.
 */
package com.bd0518.clangor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

public class ClangorConfig {
    /**
     * Holds defaults until load is called on it.
     */
    public static final ClangorConfig INSTANCE = new ClangorConfig();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("clangor_config.json");

    public boolean globalEnabled = true;
    public boolean swingEnabled = true;
    public boolean hitEnabled = true;
    public boolean selectEnabled = true;
    public boolean useEnabled = true;
    public boolean builtinPackEnabled = true;

    public float swingVolume = 1.0f;
    public float hitVolume = 1.0f;
    public float selectVolume = 1.0f;
    public float useVolume = 1.0f;
    public boolean debugFilterLogging = false;

    public Map<String, WeaponMappingManager.MappingEntry> weaponMappings = new HashMap<>();
    public Set<String> blacklist = new HashSet<>();
    /**
     * Custom category names whose mappings keep materialEnabled true during load.
     */
    public Set<String> materialCategories = new HashSet<>();

    /**
     * Per-name sound settings. A fresh instance is enabled with volume 1, pitch 1, pitchVariance
     * 0.2 and cooldown 0.
     */
    public static class SoundCategory {
        public boolean enabled = true;
        public float volume = 1.0f;
        public float pitch = 1.0f;
        public float pitchVariance = 0.2f;
        public int cooldown = 0;
    }

    public Map<String, SoundCategory> swing = new HashMap<>();
    public Map<String, SoundCategory> hit = new HashMap<>();
    public Map<String, SoundCategory> select = new HashMap<>();
    public Map<String, SoundCategory> use = new HashMap<>();
    public Map<String, SoundCategory> vanilla = new HashMap<>();

    public ClangorConfig() {
        initDefaults();
    }

    private void initDefaults() {
        // 默认黑名单为空
        blacklist.addAll(Arrays.asList(
        ));

        // Each name gets its own SoundCategory instance, so changing one entry never changes
        // another.
        String[] swingDefaults = {"sword", "axe", "pickaxe", "shovel", "hoe",
            "trident", "mace", "empty_hand", "rods", "spear",
            "dagger", "staff", "scythe", "whip", "sickle", "katana",
            "club", "glaive", "gauntlet"};
        for (String s : swingDefaults) swing.put(s, new SoundCategory());

        String[] hitDefaults = {"weapon_n_tool", "trident", "mace", "empty_hand", "spear",
            "dagger", "staff", "scythe", "whip", "sickle", "katana", "club",
            "glaive", "gauntlet"};
        for (String s : hitDefaults) hit.put(s, new SoundCategory());

        String[] selectDefaults = {"sword", "axe", "pickaxe", "shovel", "hoe", "spear",
            "dagger", "trident", "mace", "staff", "scythe", "whip", "bow", "crossbow",
            "sickle", "katana", "club", "glaive", "gauntlet"};
        for (String s : selectDefaults) select.put(s, new SoundCategory());

        String[] useDefaults = {"bow", "trident"};
        for (String s : useDefaults) use.put(s, new SoundCategory());

        vanilla.put("entity", new SoundCategory());
        vanilla.put("item", new SoundCategory());
    }

    /**
     * Writes the whole instance as pretty-printed JSON, creating the config directory first. An
     * IOException is logged and not reported to the caller.
     */
    public void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.writeString(CONFIG_PATH, GSON.toJson(this));
        } catch (IOException e) {
            Clangor.LOGGER.error("Failed to save configuration", e);
        }
    }

    /**
     * Returns false only when reading or parsing throws. In that case the fields keep their
     * previous values.
     */
    public boolean load() {
        if (!Files.exists(CONFIG_PATH)) {
            // A missing file is treated as success after the current values are written out.
            save();
            return true;
        }
        try {
            String json = Files.readString(CONFIG_PATH);
            // Gson builds this instance through the public no-arg constructor. Fields absent from
            // the file therefore keep their defaults, while a map present in the file replaces the
            // default map whole.
            ClangorConfig loaded = GSON.fromJson(json, ClangorConfig.class);

            // An empty file parses to null. It is treated as success, and nothing is copied or
            // rewritten.
            if (loaded == null) {
                Clangor.LOGGER.warn("Configuration file is empty or null, using defaults.");
                return true;
            }

            this.globalEnabled = loaded.globalEnabled;
            this.swingEnabled = loaded.swingEnabled;
            this.hitEnabled = loaded.hitEnabled;
            this.selectEnabled = loaded.selectEnabled;
            this.useEnabled = loaded.useEnabled;
            this.builtinPackEnabled = loaded.builtinPackEnabled;
            this.debugFilterLogging = loaded.debugFilterLogging;

            this.swingVolume = loaded.swingVolume;
            this.hitVolume = loaded.hitVolume;
            this.selectVolume = loaded.selectVolume;
            this.useVolume = loaded.useVolume;

            // This must be copied before the mapping loop below, whose third branch reads
            // this.materialCategories.
            if (loaded.materialCategories != null) {
                this.materialCategories.clear();
                this.materialCategories.addAll(loaded.materialCategories);
            }

            // 映射：直接使用存储的 category
            if (loaded.weaponMappings != null && !loaded.weaponMappings.isEmpty()) {
                this.weaponMappings.clear();
                this.weaponMappings.putAll(loaded.weaponMappings);

                for (WeaponMappingManager.MappingEntry entry : this.weaponMappings.values()) {
                    if (entry.category != null) {
                        // Sanitising first means the category checks below see the cleaned form.
                        entry.category = WeaponMappingManager.sanitizeString(entry.category);
                    }
                    if (entry.materialName != null && !entry.materialName.isEmpty()) {
                        entry.materialName = WeaponMappingManager.sanitizeString(entry.materialName);
                    }
                }

                // 遍历 entries，直接使用存储的 category 推导 materialEnabled
                for (WeaponMappingManager.MappingEntry entry : this.weaponMappings.values()) {
                    String cat = entry.category;
                    // Branch order matters. Preset categories are decided by the preset rules even
                    // if they also appear in materialCategories. Only non-preset categories
                    // consult the custom set.
                    if (WeaponMappingManager.isPresetMaterialSupported(cat)) {
                        // 预设且支持材质
                        entry.materialEnabled = true;
                    } else if (WeaponMappingManager.isPresetCategory(cat)) {
                        // 预设但不支持材质
                        entry.materialEnabled = false;
                        entry.materialName = null;
                    } else if (this.materialCategories.contains(cat)) {
                        // 自定义分类且支持材质
                        entry.materialEnabled = true;
                    } else {
                        // 其他情况：关闭材质
                        entry.materialEnabled = false;
                        entry.materialName = null;
                    }
                }
            }

            if (loaded.blacklist != null) {
                this.blacklist.clear();
                for (String id : loaded.blacklist) {
                    // Null ids are skipped. Others are trimmed and lowercased, so "
                    // Minecraft:Stick " is stored as "minecraft:stick".
                    if (id != null) this.blacklist.add(id.trim().toLowerCase());
                }
            }

            // Merging over the defaults keeps default names the file lacks. For example, a file
            // whose swing map is empty leaves all nineteen default swing names in place.
            mergeMap(this.swing, loaded.swing);
            mergeMap(this.hit, loaded.hit);
            mergeMap(this.select, loaded.select);
            mergeMap(this.use, loaded.use);
            mergeMap(this.vanilla, loaded.vanilla);
            return true;

        } catch (IOException e) {
            Clangor.LOGGER.error("Failed to read configuration file", e);
        } catch (JsonSyntaxException | JsonIOException e) {
            Clangor.LOGGER.error("Configuration file contains invalid JSON, using defaults.", e);
        }
        return false;
    }

    /**
     * Entries with a null key or value are skipped. Each kept entry replaces the target's
     * SoundCategory object whole rather than field by field.
     */
    private void mergeMap(Map<String, SoundCategory> target, Map<String, SoundCategory> source) {
        if (source == null) return;
        for (var entry : source.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                target.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Setting the same value is a no-op. The cache is cleared only on an actual change, and direct
     * writes to the field, as in load, do not clear it.
     */
    public void setBuiltinPackEnabled(boolean enabled) {
        if (this.builtinPackEnabled != enabled) {
            this.builtinPackEnabled = enabled;
            ClangorUtils.clearResourceManagerCache();
        }
    }
}
