/*
 * Builds a resource pack under the config directory's clangor folder. scan writes the pack
 * metadata and icon, creates a fixed tree of sound folders under assets/clangor/sounds, walks that
 * tree for .ogg files, renames them to lowercase sanitized names and records each one as a
 * dot-separated id. Those ids feed BUILTIN_SOUND_PREFIXES and generateJson, which writes a clangor
 * sounds.json grouped by folder and a minecraft sounds.json replacing the vanilla events whose
 * mapped folders hold files. Custom category and material folders are created only after
 * WeaponMappingManager.refresh(), so they follow the refreshed mappings.
 * supplementFromResourceManager separately fills RESOURCEPACK_SOUND_PREFIXES from the game's
 * loaded resources.
 */
package com.bd0518.clangor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_151;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_7923;

public class SoundFolderManager {
    /**
     * Sound ids found on disk, each a path relative to the sounds folder with slashes turned into
     * dots and the extension dropped. For example, swing/sword/iron/clang.ogg becomes
     * swing.sword.iron.clang. scan clears and refills this list, and generateJson reads it.
     */
    public static final List<String> DISCOVERED_SOUNDS = new ArrayList<>();

    /**
     * Folder part of each discovered id, with everything before its last dot kept, such as
     * swing.sword.iron. scan rebuilds it after every walk.
     */
    public static final Set<String> BUILTIN_SOUND_PREFIXES = new HashSet<>();

    /**
     * Folder prefixes of .ogg resources under sounds/ in any loaded pack. These are filled only by
     * supplementFromResourceManager.
     */
    public static final Set<String> RESOURCEPACK_SOUND_PREFIXES = new HashSet<>();

    /**
     * These are the same eight names as the materials array in scan. For a preset-material
     * category, a material in this set already has its folder, so createCustomMaterialFolders
     * makes folders only for materials outside it.
     */
    private static final Set<String> STANDARD_MATERIALS = new HashSet<>(Arrays.asList(
            "wooden", "stone", "copper", "iron", "gold", "diamond", "netherite", "general"
    ));

    /**
     * Maps a folder under sounds to the vanilla event id its files replace. A LinkedHashMap keeps
     * insertion order, so scan creates the folders in this order and generateJson writes the
     * minecraft entries in this order.
     */
    private static final Map<String, String> VANILLA_FOLDER_MAPPINGS = new LinkedHashMap<>();

    static {
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/spear_wood/attack", "item.spear_wood.attack");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/spear_wood/hit", "item.spear_wood.hit");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/spear_wood/use", "item.spear_wood.use");

        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/spear/attack", "item.spear.attack");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/spear/hit", "item.spear.hit");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/spear/use", "item.spear.use");

        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/mace/smash_ground", "item.mace.smash_ground");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/mace/smash_ground_heavy", "item.mace.smash_ground_heavy");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/mace/smash_air", "item.mace.smash_air");

        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/crossbow/loading_start", "item.crossbow.loading_start");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/crossbow/quick_charge_1", "item.crossbow.quick_charge_1");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/crossbow/quick_charge_2", "item.crossbow.quick_charge_2");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/crossbow/quick_charge_3", "item.crossbow.quick_charge_3");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/crossbow/loading_middle", "item.crossbow.loading_middle");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/crossbow/loading_end", "item.crossbow.loading_end");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/crossbow/shoot", "item.crossbow.shoot");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/crossbow/hit", "item.crossbow.hit");

        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/trident/hit", "item.trident.hit");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/trident/hit_ground", "item.trident.hit_ground");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/trident/throw", "item.trident.throw");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/trident/thunder", "item.trident.thunder");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/trident/riptide_1", "item.trident.riptide_1");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/trident/riptide_2", "item.trident.riptide_2");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/trident/riptide_3", "item.trident.riptide_3");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/trident/return", "item.trident.return");

        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/shield/block", "item.shield.block");

        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/armor/equip_generic", "item.armor.equip_generic");

        VANILLA_FOLDER_MAPPINGS.put("vanilla/entity/experience_orb/pickup", "entity.experience_orb.pickup");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/entity/item/pickup", "entity.item.pickup");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/entity/player/levelup", "entity.player.levelup");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/entity/arrow/hit", "entity.arrow.hit");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/entity/arrow/shoot", "entity.arrow.shoot");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/entity/arrow/hit_player", "entity.arrow.hit_player");
    }

    public static void scan() {
        // Every path hangs off config/clangor. That folder is the pack root holding pack.mcmeta
        // and pack.png, and sounds live in assets/clangor/sounds beneath it.
        Path rootPath = FabricLoader.getInstance().getConfigDir().resolve("clangor");
        Path assetsPath = rootPath.resolve("assets").resolve("clangor");
        Path soundsDirPath = assetsPath.resolve("sounds");

        // The metadata and icon are written before any sound folder exists. ensurePackMcmeta
        // creates rootPath itself, so this step works on a first run.
        ensurePackMcmeta(rootPath);
        copyIconToPack(rootPath);

        // The fixed folder layout comes from these arrays. Each nested loop below creates one
        // folder per combination.
        String[] swingTools = {"sword", "axe", "pickaxe", "shovel", "hoe"};
        String[] hitFolders = {"general", "sword", "axe", "pickaxe", "shovel", "hoe"};
        String[] materials = {"general", "wooden", "stone", "copper", "iron", "gold", "diamond", "netherite"};
        String[] hitTypes = {"crit", "knockback", "sweep", "strong", "weak"};
        String[] selectTools = {"sword", "axe", "pickaxe", "shovel", "hoe"};
        String[] selectMaterials = {"general", "wooden", "stone", "copper", "iron", "gold", "diamond", "netherite"};

        // All fixed folders share one try. An IOException stops the remaining creations but is
        // only logged, and the scan still runs over whatever exists.
        try {
            // Creates five tools times eight materials, 40 swing/<tool>/<material> folders.
            for (String t : swingTools) for (String m : materials) Files.createDirectories(soundsDirPath.resolve("swing").resolve(t).resolve(m));
            // These fourteen swing kinds get one flat folder each, with no material level.
            for (String s : new String[]{"trident", "mace", "spear", "empty_hand", "rods", "dagger", "staff", "scythe", "whip", "sickle", "katana", "club", "glaive", "gauntlet"})
                Files.createDirectories(soundsDirPath.resolve("swing").resolve(s));
            // Creates six hit folders times five hit types, 30 folders under hit/weapon_n_tool.
            for (String folder : hitFolders) for (String h : hitTypes) Files.createDirectories(soundsDirPath.resolve("hit").resolve("weapon_n_tool").resolve(folder).resolve(h));
            String[] specialHits = {"trident", "mace", "empty_hand", "spear", "dagger", "staff", "scythe", "whip", "sickle", "katana", "club", "glaive", "gauntlet"};
            // Creates thirteen special weapons times five hit types, 65 folders, placed directly
            // under hit.
            for (String s : specialHits) for (String h : hitTypes) Files.createDirectories(soundsDirPath.resolve("hit").resolve(s).resolve(h));
            Files.createDirectories(soundsDirPath.resolve("use/bow/charge"));
            Files.createDirectories(soundsDirPath.resolve("use/trident/charge"));
            // Mirrors the swing layout under select, which gives 40 tool and material folders.
            for (String t : selectTools) for (String m : selectMaterials) Files.createDirectories(soundsDirPath.resolve("select").resolve(t).resolve(m));
            String[] selectSpecial = {"bow", "crossbow", "trident", "mace", "spear", "dagger", "staff", "scythe", "whip", "sickle", "katana", "club", "glaive", "gauntlet"};
            for (String s : selectSpecial) Files.createDirectories(soundsDirPath.resolve("select").resolve(s));
            // Creates each vanilla override folder here, so generateJson can find files a user
            // drops into it.
            for (String folderPath : VANILLA_FOLDER_MAPPINGS.keySet()) Files.createDirectories(soundsDirPath.resolve(folderPath));
        } catch (IOException e) {
            Clangor.LOGGER.error("Failed to create sound directories", e);
        }

        // The list is cleared even if the sounds folder is missing. In that case it stays empty
        // and generateJson writes an empty clangor sounds.json.
        DISCOVERED_SOUNDS.clear();
        if (Files.exists(soundsDirPath)) {
            try (Stream<Path> walk = Files.walk(soundsDirPath)) {
                // The extension test is case-insensitive, so a file ending in .OGG is also picked
                // up and then renamed to lowercase below.
                walk.filter(soundPath -> Files.isRegularFile(soundPath) && soundPath.toString().toLowerCase().endsWith(".ogg"))
                        .forEach(soundPath -> {
                            File file = soundPath.toFile();
                            String name = file.getName();
                            Path finalPath = soundPath;
                            // The first rename only lowercases the name. If renameTo returns
                            // false, finalPath keeps the original path and the id is built from
                            // it.
                            if (!name.equals(name.toLowerCase())) {
                                File lower = new File(file.getParent(), name.toLowerCase());
                                if (file.renameTo(lower)) finalPath = lower.toPath();
                            }
                            File currentFile = finalPath.toFile();
                            String currentName = currentFile.getName();
                            // Any character other than a lowercase letter, digit, underscore, dot
                            // or hyphen becomes an underscore. Then every dot that has another dot
                            // after it also becomes an underscore, so only the extension dot
                            // survives. For example, "big hit.v2.ogg" becomes "big_hit_v2.ogg".
                            String sanitizedName = currentName.replaceAll("[^a-z0-9_.-]", "_").replaceAll("\\.(?=.*\\.)", "_");
                            if (!currentName.equals(sanitizedName)) {
                                File renamed = new File(currentFile.getParent(), sanitizedName);
                                if (currentFile.renameTo(renamed)) finalPath = renamed.toPath();
                            }
                            // The id comes from whichever path the renames actually produced. The
                            // lowercase, extension and space replacements are applied again here
                            // to the whole relative path, including folder names, which the
                            // renames above do not touch.
                            Path relative = soundsDirPath.relativize(finalPath);
                            String sanitized = relative.toString().replace("\\", "/").toLowerCase().replace(".ogg", "").replace(" ", "_");
                            // Slashes become dots, which turns the relative path into the sound id
                            // that later code splits on its last dot.
                            DISCOVERED_SOUNDS.add(sanitized.replace("/", "."));
                        });
            } catch (IOException e) {
                Clangor.LOGGER.error("Failed to scan sound files", e);
            }
        }

        BUILTIN_SOUND_PREFIXES.clear();
        for (String sound : DISCOVERED_SOUNDS) {
            int lastDot = sound.lastIndexOf('.');
            // A file sitting directly in the sounds folder has no dot in its id and adds no
            // prefix.
            if (lastDot > 0) {
                BUILTIN_SOUND_PREFIXES.add(sound.substring(0, lastDot));
            }
        }

        // The mappings are refreshed before categories are read below. Without this, the custom
        // category folders would follow the previous mapping state.
        WeaponMappingManager.refresh();

        try {
            int customCount = 0;
            for (String category : WeaponMappingManager.getAllCategories()) {
                // Only custom categories get folders here. Each one gets swing, select, five
                // hit-type folders under hit/<category>, and use/<category>/charge.
                if (WeaponMappingManager.isCustomCategory(category)) {
                    customCount++;
                    Path swingCat = soundsDirPath.resolve("swing").resolve(category);
                    Files.createDirectories(swingCat);
                    Path hitCat = soundsDirPath.resolve("hit").resolve(category);
                    Files.createDirectories(hitCat);
                    for (String h : hitTypes) Files.createDirectories(hitCat.resolve(h));
                    Path selectCat = soundsDirPath.resolve("select").resolve(category);
                    Files.createDirectories(selectCat);
                    Path useCat = soundsDirPath.resolve("use").resolve(category).resolve("charge");
                    Files.createDirectories(useCat);
                }
            }
            Clangor.LOGGER.info("Custom categories processed: {}", customCount);
        } catch (IOException e) {
            Clangor.LOGGER.error("Failed to create custom category folders", e);
        }

        // Material folders are created after the walk. Files placed in them are picked up on the
        // next scan.
        createCustomMaterialFolders(soundsDirPath);

        // generateJson receives assets/clangor. It writes sounds.json there and reaches the
        // sibling minecraft namespace through getParent().
        generateJson(assetsPath);
    }

    /**
     * For each item id mapped to a category, it finds the item's material and creates the folders
     * that the fixed layout lacks. A preset-material category only gets folders for materials
     * outside STANDARD_MATERIALS. Any other category gets a folder for the item's material plus a
     * general folder, under both swing and select.
     */
    private static void createCustomMaterialFolders(Path soundsDirPath) {
        Map<String, String> enabledMappings = WeaponMappingManager.getMaterialEnabledMappings();

        if (enabledMappings.isEmpty()) {
            return;
        }

        for (Map.Entry<String, String> entry : enabledMappings.entrySet()) {
            String itemId = entry.getKey();
            String category = entry.getValue();
            boolean isPresetMaterialCategory = WeaponMappingManager.isPresetMaterialSupported(category);
            String material = null;

            try {
                // An item id that class_2960.method_12829 rejects with class_151 is ignored.
                // material then stays null and the entry is skipped.
                class_2960 rl = class_2960.method_12829(itemId);
                class_1792 item = class_7923.field_41178.method_10223(rl);
                // A null result or class_1802.field_8162 means no usable item, so no material is
                // read for it.
                if (item != null && item != class_1802.field_8162) {
                    class_1799 stack = new class_1799(item);
                    material = ClangorUtils.getMaterial(stack);
                }
            } catch (class_151 ignored) {
            }

            if (material == null) {
                continue;
            }

            // For example, a preset category with material "iron" creates nothing, because the
            // fixed layout already has it, while material "steel" creates swing/<category>/steel
            // and select/<category>/steel. A non-preset category always gets its material folder.
            boolean shouldCreate = !isPresetMaterialCategory || !STANDARD_MATERIALS.contains(material);

            if (shouldCreate) {
                Path swingMatDir = soundsDirPath.resolve("swing").resolve(category).resolve(material);
                // The existence check means the info log only fires when a folder is new. A
                // failure logs a warning and the remaining folders are still tried.
                if (!Files.exists(swingMatDir)) {
                    try {
                        Files.createDirectories(swingMatDir);
                        Clangor.LOGGER.info("Created custom material folder: swing/{}/{}", category, material);
                    } catch (IOException e) {
                        Clangor.LOGGER.warn("Failed to create swing material folder: {}", swingMatDir);
                    }
                }

                Path selectMatDir = soundsDirPath.resolve("select").resolve(category).resolve(material);
                if (!Files.exists(selectMatDir)) {
                    try {
                        Files.createDirectories(selectMatDir);
                        Clangor.LOGGER.info("Created custom material folder: select/{}/{}", category, material);
                    } catch (IOException e) {
                        Clangor.LOGGER.warn("Failed to create select material folder: {}", selectMatDir);
                    }
                }
            }

            // Non-preset categories also get a general folder. That gives them the same fallback
            // level that the fixed tool folders have.
            if (!isPresetMaterialCategory) {
                Path swingGeneral = soundsDirPath.resolve("swing").resolve(category).resolve("general");
                if (!Files.exists(swingGeneral)) {
                    try {
                        Files.createDirectories(swingGeneral);
                        Clangor.LOGGER.info("Created custom general folder: swing/{}/general", category);
                    } catch (IOException e) {
                        Clangor.LOGGER.warn("Failed to create swing general folder: {}", swingGeneral);
                    }
                }

                Path selectGeneral = soundsDirPath.resolve("select").resolve(category).resolve("general");
                if (!Files.exists(selectGeneral)) {
                    try {
                        Files.createDirectories(selectGeneral);
                        Clangor.LOGGER.info("Created custom general folder: select/{}/general", category);
                    } catch (IOException e) {
                        Clangor.LOGGER.warn("Failed to create select general folder: {}", selectGeneral);
                    }
                }
            }
        }
    }

    private static void copyIconToPack(Path rootPath) {
        Path targetPath = rootPath.resolve("pack.png");
        // The icon is only copied when pack.png is absent, so a replaced icon is kept. Files.copy
        // would also refuse to overwrite an existing target.
        if (Files.notExists(targetPath)) {
            try {
                InputStream is = Clangor.class.getResourceAsStream("/assets/clangor/icon.png");
                if (is != null) {
                    Files.copy(is, targetPath);
                } else {
                    Clangor.LOGGER.error("Failed to find pack icon in assets!");
                }
            } catch (IOException e) {
                Clangor.LOGGER.error("Failed to copy pack icon", e);
            }
        }
    }

    private static void ensurePackMcmeta(Path rootPath) {
        Path mcmetaPath = rootPath.resolve("pack.mcmeta");
        // The exact text is compared with the file on disk below. Any change here makes the next
        // run rewrite pack.mcmeta.
        String content = """
{
  "pack": {
    "description": "Clangor Addon",
    "pack_format": 15,
    "min_format": 15,
    "max_format": 88,
    "supported_formats": [15, 64]
  }
}""";
        try {
            // Creates the pack root, because this runs before anything else in scan.
            Files.createDirectories(rootPath);
            boolean shouldWrite = true;
            if (Files.exists(mcmetaPath)) {
                String existingContent = Files.readString(mcmetaPath);
                // An identical file is left untouched, so unchanged runs don't rewrite it or log
                // the update.
                if (existingContent.equals(content)) {
                    shouldWrite = false;
                }
            }

            if (shouldWrite) {
                Files.writeString(mcmetaPath, content);
                Clangor.LOGGER.info("pack.mcmeta updated (compatible with multiple versions).");
            }
        } catch (IOException e) {
            Clangor.LOGGER.error("Failed to write pack.mcmeta", e);
        }
    }

    /**
     * Writes two files from DISCOVERED_SOUNDS and the vanilla folders. assets/clangor/sounds.json
     * gets one event per folder that holds sounds. assets/minecraft/sounds.json gets replace
     * entries for vanilla events, and it is removed when none apply. Any exception is logged and
     * not passed to scan.
     */
    private static void generateJson(Path namespacePath) {
        try {
            // With no sounds, an empty object is written and the minecraft override file is
            // deleted, so no vanilla replacements stay in effect.
            if (DISCOVERED_SOUNDS.isEmpty()) {
                Files.createDirectories(namespacePath);
                Files.writeString(namespacePath.resolve("sounds.json"), "{}", StandardCharsets.UTF_8);
                Files.deleteIfExists(namespacePath.getParent().resolve("minecraft").resolve("sounds.json"));
                return;
            }

            // A TreeMap sorts the event ids, so the file's order is stable across runs. Within a
            // group, files keep the walk order.
            Map<String, List<String>> groups = new TreeMap<>();
            for (String dotName : DISCOVERED_SOUNDS) {
                int lastDot = dotName.lastIndexOf(".");
                if (lastDot == -1) continue;
                String folderPath = dotName.substring(0, lastDot);
                // The key is the folder id, and each value is the sound's path with slashes. For
                // example, swing.sword.iron.clang is grouped under swing.sword.iron as
                // swing/sword/iron/clang.
                groups.computeIfAbsent(folderPath, k -> new ArrayList<>()).add(dotName.replace(".", "/"));
            }

            StringBuilder sb = new StringBuilder("{\n");
            List<String> folderKeys = new ArrayList<>(groups.keySet());
            for (int i = 0; i < folderKeys.size(); i++) {
                String folderEventId = folderKeys.get(i);
                List<String> sounds = groups.get(folderEventId);
                sb.append("  \"").append(folderEventId).append("\": {\n");
                sb.append("    \"category\": \"player\",\n");
                sb.append("    \"sounds\": [\n");
                for (int j = 0; j < sounds.size(); j++) {
                    sb.append("      {\n");
                    // In the namespaced form clangor:<path>, the game resolves the file to
                    // assets/clangor/sounds/<path>.ogg, which matches where the walk found it.
                    sb.append("        \"name\": \"").append("clangor").append(":").append(sounds.get(j)).append("\",\n");
                    sb.append("        \"stream\": false\n");
                    sb.append("      }");
                    if (j < sounds.size() - 1) sb.append(",");
                    sb.append("\n");
                }
                sb.append("    ]\n  }");
                if (i < folderKeys.size() - 1) sb.append(",");
                sb.append("\n");
            }
            sb.append("}");

            Files.createDirectories(namespacePath);
            Files.writeString(namespacePath.resolve("sounds.json"), sb.toString(), StandardCharsets.UTF_8);

            // A separate try means a failure on the minecraft file leaves the already written
            // clangor sounds.json in place.
            try {
                Path mcNamespacePath = namespacePath.getParent().resolve("minecraft");
                Files.createDirectories(mcNamespacePath);

                StringBuilder mcSb = new StringBuilder("{\n");
                boolean firstEntry = true;

                for (Map.Entry<String, String> entry : VANILLA_FOLDER_MAPPINGS.entrySet()) {
                    String folderRelPath = entry.getKey();
                    String eventId = entry.getValue();
                    Path targetFolder = namespacePath.resolve("sounds").resolve(folderRelPath);
                    List<String> foundFiles = new ArrayList<>();

                    if (Files.exists(targetFolder)) {
                        // A depth of 1 lists only files directly in the mapped folder. Sounds in
                        // its subfolders are not included in the override.
                        try (Stream<Path> walk = Files.walk(targetFolder, 1)) {
                            walk.filter(file -> file.toString().toLowerCase().endsWith(".ogg"))
                                    .forEach(file -> {
                                        String fileName = file.getFileName().toString().replace(".ogg", "");
                                        // References use the folder path plus the file name
                                        // without its extension. For example,
                                        // vanilla/item/spear/attack/thrust becomes
                                        // clangor:vanilla/item/spear/attack/thrust in
                                        // appendOverride.
                                        foundFiles.add(folderRelPath + "/" + fileName);
                                    });
                        }
                    }

                    // A vanilla event is only written when its folder holds at least one file, so
                    // empty folders leave the vanilla sound untouched.
                    if (!foundFiles.isEmpty()) {
                        if (!firstEntry) mcSb.append(",\n");
                        appendOverride(mcSb, eventId, foundFiles);
                        firstEntry = false;
                    }
                }

                mcSb.append("\n}");

                // firstEntry still being true means no entry was written. The file is then deleted
                // instead of leaving an empty object.
                if (!firstEntry) {
                    Files.writeString(mcNamespacePath.resolve("sounds.json"), mcSb.toString(), StandardCharsets.UTF_8);
                } else {
                    Files.deleteIfExists(mcNamespacePath.resolve("sounds.json"));
                }
            } catch (IOException e) {
                Clangor.LOGGER.error("Failed to write minecraft sounds.json", e);
            }

            Clangor.LOGGER.info("Aggregated sounds.json has been regenerated.");

        } catch (Exception e) {
            Clangor.LOGGER.error("Failed to generate sounds.json", e);
        }
    }

    /**
     * Appends one event in the form "<mcEventId>": {"replace": true, "sounds": [...]}. Each sound
     * is a plain clangor:<path> string. The caller adds the separating comma before each entry
     * except the first.
     */
    private static void appendOverride(StringBuilder sb, String mcEventId, List<String> sounds) {
        sb.append("  \"").append(mcEventId).append("\": {\n");
        sb.append("    \"replace\": true,\n");
        sb.append("    \"sounds\": [\n");
        for (int i = 0; i < sounds.size(); i++) {
            sb.append("      \"").append("clangor").append(":").append(sounds.get(i)).append("\"");
            if (i < sounds.size() - 1) sb.append(",");
            sb.append("\n");
        }
        sb.append("    ]\n  }");
    }

    public static void supplementFromResourceManager() {
        // The resource manager comes from class_310.method_1551(). When it is null, the method
        // returns before clearing, so the previous prefixes stay.
        class_3300 rm = class_310.method_1551().method_1478();
        if (rm == null) return;

        RESOURCEPACK_SOUND_PREFIXES.clear();

        try {
            // Lists resources under the sounds folder of every loaded pack, keeping only ids whose
            // path ends in .ogg.
            Map<class_2960, class_3298> resources = rm.method_14488("sounds",
                    id -> id.method_12832().endsWith(".ogg"));

            for (class_2960 rl : resources.keySet()) {
                String path = rl.method_12832();
                if (path.startsWith("sounds/")) {
                    // For example, sounds/swing/sword/iron/clang.ogg gives swing.sword.iron. A
                    // file directly under sounds/ has no slash in its inner path and adds nothing.
                    String inner = path.substring("sounds/".length());
                    int lastSlash = inner.lastIndexOf('/');
                    if (lastSlash > 0) {
                        RESOURCEPACK_SOUND_PREFIXES.add(inner.substring(0, lastSlash).replace('/', '.'));
                    }
                }
            }

        } catch (Exception e) {
            // Any failure is only logged, and the set keeps whatever prefixes were added before
            // the failure.
            Clangor.LOGGER.warn("Failed to supplement sound prefixes from resource packs", e);
        }
    }
}
