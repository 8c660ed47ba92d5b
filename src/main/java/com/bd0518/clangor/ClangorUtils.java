/*
 * Picks the sound event an item should play for swing, hit, select and use actions and plays it
 * with config-driven volume, pitch and cooldown. An item id becomes a category through the weapon
 * mapping manager first (blacklist, custom mapping), then substring rules on the id path, then a
 * layered weapon-or-tool filter. Materials come from mappings, id prefixes or material words in
 * the path. Event ids are dot-separated strings such as "swing.sword.iron" that name folders under
 * sounds/. Each play passes through isFolderNotEmpty, whose negative cache preFillEmptyPrefixes
 * fills and clearResourceManagerCache empties.
 */
package com.bd0518.clangor;

import com.bd0518.clangor.compat.BetterCombatCompat;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1766;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1811;
import net.minecraft.class_1819;
import net.minecraft.class_1829;
import net.minecraft.class_1835;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.class_9285;
import net.minecraft.class_9334;

public class ClangorUtils {

    //Shared Constants
    public static final float DEFAULT_VOLUME = 1.0f;
    public static final float DEFAULT_PITCH = 1.0f;
    /**
     * A cooldown of 0 turns tracking off, since executePlay only consults COOLDOWN_MAP when cd is
     * greater than zero.
     */
    public static final int DEFAULT_COOLDOWN = 0;

    //Cooldown Tracking
    private static final Map<String, Long> COOLDOWN_MAP = new HashMap<>();

    //Empty Prefix Cache
    private static final Set<String> CHECKED_EMPTY = new HashSet<>();

    //Vanilla spears, skipped unless Better Combat is enabled
    static final Set<String> VANILLA_SPEAR_IDS = Set.of(
            "minecraft:wooden_spear", "minecraft:stone_spear", "minecraft:copper_spear", "minecraft:iron_spear",
            "minecraft:diamond_spear", "minecraft:golden_spear", "minecraft:netherite_spear");

    //Weapon Filter
        //Layer 1
    private static final Set<class_2960> LAYER1_WHITELIST_TAGS = Set.of(
            class_2960.method_60655("c", "throwing_weapons"),
            class_2960.method_60655("c", "projectiles")
    );

        //Layer 3
    private static Set<class_2960> layer3Tags = null;

    /**
     * Loads the third filter layer on first use from clangor:tags/layer3_tags.json, a JSON array
     * of tag id strings; ids that parse to null are skipped.
     */
    private static Set<class_2960> getLayer3Tags() {
        if (layer3Tags == null) {
            // The field is assigned before reading, so if loading throws it stays non-null and the
            // load is never retried; the layer keeps whatever was added up to that point, possibly
            // nothing.
            layer3Tags = new HashSet<>();
            try {
                class_3300 resourceManager = class_310.method_1551().method_1478();
                Optional<class_3298> resourceOptional = resourceManager.method_14486(class_2960.method_60655("clangor", "tags/layer3_tags.json"));
                if (resourceOptional.isPresent()) {
                    try (InputStream is = resourceOptional.get().method_14482()) {
                        Reader reader = new InputStreamReader(is, StandardCharsets.UTF_8);
                        String[] tagIds = new Gson().fromJson(reader, String[].class);
                        for (String id : tagIds) {
                            class_2960 rl = class_2960.method_12829(id);
                            if (rl != null) layer3Tags.add(rl);
                        }
                    }
                }
            } catch (Exception e) {
                Clangor.LOGGER.warn("Failed to load layer3_tags.json, third layer will be empty", e);
            }
        }
        return layer3Tags;
    }

    //Material Detection
    //Vanilla Items contain these words
    private static final Set<String> STANDARD_MATERIAL_WORDS = new HashSet<>(Arrays.asList(
            "wood", "wooden", "stone", "copper", "iron", "gold", "golden", "diamond", "netherite"
    ));

    //Mapping the words to quality
    private static final Map<String, Integer> MATERIAL_PRIORITY = new LinkedHashMap<>();
    static {
        // Higher numbers win in extractMaterialFromPath. Only normalized names are keys, so wood
        // and golden must go through normalizeMaterialName first or they would score -1.
        MATERIAL_PRIORITY.put("netherite", 6);
        MATERIAL_PRIORITY.put("diamond", 5);
        MATERIAL_PRIORITY.put("gold", 4);
        MATERIAL_PRIORITY.put("iron", 3);
        MATERIAL_PRIORITY.put("stone", 2);
        MATERIAL_PRIORITY.put("copper", 1);
        MATERIAL_PRIORITY.put("wooden", 0);
    }

    //Public Utilities
    public static boolean playSound(class_1657 player, String eventId) {
        // Splits eventId on dots: the first part picks the config system and the second the
        // category key, so "swing.sword.iron" reads the "sword" entry of the swing map for every
        // material. Ids with fewer than two parts keep the defaults below (pitch variance 0.2, no
        // cooldown) and skip every toggle.
        if (player == null) return false;

        float vol = DEFAULT_VOLUME;
        float pitch = DEFAULT_PITCH;
        float pitchVar = 0.2f;

        int cd = DEFAULT_COOLDOWN;
        boolean enabled = true;
        String[] parts = eventId.split("\\.");

        if (parts.length >= 2) {
            String system = parts[0];
            String categoryKey = parts[1];

            // Try to get specific parameters from config for this event.
            Map<String, ClangorConfig.SoundCategory> map = null;
            switch (system) {
                case "swing":
                    map = ClangorConfig.INSTANCE.swing;
                    break;
                case "hit":
                    map = ClangorConfig.INSTANCE.hit;
                    break;
                case "select":
                    map = ClangorConfig.INSTANCE.select;
                    break;
                case "use":
                    map = ClangorConfig.INSTANCE.use;
                    break;
                case "vanilla":
                    map = ClangorConfig.INSTANCE.vanilla;
                    break;
            }

            // trying to read the specific configuration parameters
            if (map != null && map.containsKey(categoryKey)) {
                ClangorConfig.SoundCategory cat = map.get(categoryKey);
                vol = cat.volume;
                pitch = cat.pitch;
                pitchVar = cat.pitchVariance;
                cd = cat.cooldown;
                enabled = cat.enabled;
            }

            // Apply system-level volume multiplier
            // This is done after category volume so we can apply both.
            switch (system) {
                // The system multiplier stacks on the category volume: category 0.8 with
                // swingVolume 0.5 gives 0.4. The vanilla system gets no multiplier.
                case "swing":
                    vol *= ClangorConfig.INSTANCE.swingVolume;
                    break;
                case "hit":
                    vol *= ClangorConfig.INSTANCE.hitVolume;
                    break;
                case "select":
                    vol *= ClangorConfig.INSTANCE.selectVolume;
                    break;
                case "use":
                    vol *= ClangorConfig.INSTANCE.useVolume;
                    break;
            }

            // Check system-level toggles
            if (!ClangorConfig.INSTANCE.globalEnabled) return false;
            // The global toggle is checked before the per-system ones; vanilla events are gated
            // only by the global toggle and their category's enabled flag.
            switch (system) {
                case "swing":
                    if (!ClangorConfig.INSTANCE.swingEnabled) return false;
                    break;
                case "hit":
                    if (!ClangorConfig.INSTANCE.hitEnabled) return false;
                    break;
                case "select":
                    if (!ClangorConfig.INSTANCE.selectEnabled) return false;
                    break;
                case "use":
                    if (!ClangorConfig.INSTANCE.useEnabled) return false;
                    break;
            }
        }

        if (!enabled) return false;

        // Random pitch is always requested here; cooldown and the folder check are left to
        // executePlay.
        return executePlay(player, eventId, vol, pitch, pitchVar, cd, true);
    }

    /**
     * Returns true only when the sound was played: false for a null player, an active cooldown or
     * an empty folder. finalPitch is pitch - variance + r × 2·variance with r from method_43057,
     * so pitch 1.0, variance 0.2 and r 0.5 give 1.0, while r 0 gives 0.8. The played id is
     * clangor:<eventId>, the same string checked as a folder.
     */
    private static boolean executePlay(class_1657 player, String eventId, float vol, float pitch, float pitchVariance, int cd, boolean useRandom) {
        if (player == null) return false;

        if (cd > 0) {
            // Cooldowns are keyed by eventId alone, so one timer per event is shared by every
            // player passed in. Before the check, entries older than 200 ticks or stamped ahead of
            // currentTick are dropped to keep the map small.
            long currentTick = player.method_37908().method_8510();

            // Clean up old cooldowns
            COOLDOWN_MAP.values().removeIf(lastPlayed -> (currentTick - lastPlayed > 200 || lastPlayed > currentTick)); // 10秒以上，或来自时间更晚的世界
            // Don't make cache map growing huge

            // Caltulate if we have to cooldown
            if (currentTick - COOLDOWN_MAP.getOrDefault(eventId, 0L) < cd) {
                return false;
            }
            // With cd 5 and a play at tick 100, a call at 103 gives 3 < 5 and is refused; a call
            // at 105 gives 5, passes and stores 105. The stamp is stored before the folder check,
            // so it is set even when nothing ends up playing.
            COOLDOWN_MAP.put(eventId, currentTick);
        }

        // check if empty first
        if (isFolderNotEmpty(eventId)) {
            //how random?
            float finalPitch = useRandom ? (pitch - pitchVariance + (player.method_59922().method_43057() * (pitchVariance * 2))) : pitch;
            //let's play
            player.method_37908().method_43128(player, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3414.method_47908(class_2960.method_60655("clangor", eventId)), class_3419.field_15248, vol, finalPitch);
            return true;
        }
        return false;
    }

    //Core Detection Logic
    //Physical Action Detection
    //return categories
    public static String getSwingCategory(String pathOrId) {
        // Accepts a full id (namespace:path) or a bare path. Only full ids go through the
        // blacklist, custom mappings, the vanilla-spear gate and the closing weapon filter; a bare
        // path is classified by substring alone.
        if (pathOrId == null) return null;

        if (pathOrId.contains(":")) {
            if (WeaponMappingManager.isBlacklisted(pathOrId)) return null;

            // A custom mapping is returned as is, without the substring rules or the weapon
            // filter.
            String custom = WeaponMappingManager.getMapping(pathOrId);
            if (custom != null) return custom;

            // Vanilla spears get no swing category unless BetterCombatCompat reports it is
            // enabled.
            if (VANILLA_SPEAR_IDS.contains(pathOrId) && !BetterCombatCompat.isEnabled()) {
                return null;
            }
        }

        // Only the part after the last colon is matched, lowercased with Locale.ROOT so matching
        // does not depend on the default locale.
        String path = pathOrId.contains(":") ? pathOrId.substring(pathOrId.lastIndexOf(":") + 1) : pathOrId;
        String lower = path.toLowerCase(Locale.ROOT);
        // Branches are tried in order and the first match wins, so order settles overlaps:
        // "dancers_sword" contains "sword" but is caught by the dagger branch first, and
        // "netherite_pickaxe" stops at pickaxe before the axe branch.
        String resultCat = null;

        // Daggers
        if (lower.contains("dagger") || lower.contains("sai") || lower.contains("stylet") ||
                lower.contains("switch_blade") || lower.contains("backhand_blade") ||
                lower.contains("dancers_sword") || lower.contains("nameless_blade") ||
                lower.contains("knife") || lower.contains("katzbalger") ||
                lower.contains("estoc") || lower.contains("stabber")) {
            resultCat = "dagger";
        }
        // Tools and Axes
        else if (lower.contains("sickle")) { resultCat = "sickle"; }
        else if (lower.contains("pickaxe")) { resultCat = "pickaxe"; }
        else if (lower.contains("shovel")) { resultCat = "shovel"; }
        else if (lower.contains("hoe")) { resultCat = "hoe"; }
        else if (lower.contains("tomahawk") || lower.contains("halberd") || lower.contains("guisarme") ||
                lower.contains("khopesh") || lower.contains("machete") ||
                (lower.contains("axe") && !lower.contains("pickaxe"))) {
            resultCat = "axe";
        }
        // SWORDS
        else if (lower.contains("katana") || lower.contains("tachi") || lower.contains("uchigatana")) {
            resultCat = "katana";
        }
        else if (lower.contains("claymore") || lower.contains("zweihander") || lower.contains("cutlass") ||
                lower.contains("rapier") || lower.contains("saber") || lower.contains("scimitar") ||
                lower.contains("sword")) {
            resultCat = "sword";
        }
        // Blunts
        else if (lower.contains("mace") || lower.contains("hammer") || lower.contains("morgenstern") ||
                lower.contains("pernach") || lower.contains("flail") || lower.contains("maul")) {
            resultCat = "mace";
        }
        // Glaive
        else if (lower.contains("glaive")) { resultCat = "glaive"; }
        // Spear
        else if (lower.contains("spear") || lower.contains("lance") || lower.contains("javelin") ||
                lower.contains("pike") || lower.contains("ranseur") || lower.contains("ahlspiess")) {
            resultCat = "spear";
        }
        else if (lower.contains("trident")) { resultCat = "trident"; }
        else if (lower.contains("staff") || lower.contains("wand") || lower.contains("sceptre") ||
                lower.contains("scepter") || lower.contains("stave") || lower.contains("jingubang")) {
            resultCat = "staff";
        }
        // Club
        else if (lower.contains("club") || lower.contains("cudgel")) {
            resultCat = "club";
        }
        // Sticks
        else if (lower.equals("stick") || lower.equals("bamboo") || lower.equals("bone") || lower.equals("torch") ||
                lower.contains("_torch") || lower.contains("_rod")) {
            // stick, bamboo, bone and torch must equal the whole path, while _torch and _rod match
            // anywhere, so "blaze_rod" becomes rods.
            resultCat = "rods";
        }
        // Gauntlets
        else if (lower.contains("gauntlet") || lower.contains("fist") || lower.contains("glove") ||
                lower.contains("cestus") || lower.contains("mauler")) {
            resultCat = "gauntlet";
        }
        // Special Tools / Items
        else if (lower.equals("air")) { resultCat = "empty_hand"; }
        else if (lower.contains("scythe") || lower.contains("twinblade")) { resultCat = "scythe"; }
        else if (lower.contains("whip")) { resultCat = "whip"; }

        // 匹配到类别且为完整 ID 时，再用物品过滤器确认是武器或工具
        if (resultCat != null && pathOrId.contains(":")) {
            // The filter runs only when a category matched and the input was a full id; an
            // unmatched id returns null without reaching it.
            if (!isWeaponOrTool(pathOrId, resultCat)) return null;
        }

        return resultCat;
    }

    //Full slot hit category
    public static String getHitCategory(String fullItemId) {
        // Requires a full id. The five vanilla tool categories (sword, axe, pickaxe, shovel, hoe)
        // collapse into the shared weapon_n_tool folder, whether they come from a custom mapping
        // or from getSwingCategory; other categories keep their own folder.
        if (fullItemId == null || !fullItemId.contains(":")) return null;

        // custommapping neest full suffix
        String custom = WeaponMappingManager.getMapping(fullItemId);
        if (custom != null) {
            // if it is a vanilla sound(local!) event
            if (custom.equals("sword") || custom.equals("axe") || custom.equals("pickaxe") || custom.equals("shovel") || custom.equals("hoe")) {
                return "weapon_n_tool";
            }
            // they have dedicated folder
            return custom;
        }

        // use shortname
        String base = getSwingCategory(fullItemId);
        // getSwingCategory applies the blacklist, spear gate and weapon filter, so null here means
        // no hit sound.
        if (base == null) return null;

        // sword tools has same hit sound folder
        if (base.equals("sword") || base.equals("axe") || base.equals("pickaxe") || base.equals("shovel") || base.equals("hoe")) {
            return "weapon_n_tool";
        }

        // independent folder
        return base;
    }

    //Hit ASsets Manager
    //what it should play exactly
    public static String getCustomHitEvent(class_1657 player, String mcEventName) {
        // action is the text after the last dot of mcEventName, so a name ending in ".crit" gives
        // crit; a name without dots is used whole.
        String action = mcEventName.substring(mcEventName.lastIndexOf(".") + 1);
        class_1799 stack = player.method_6047();
        String fullId = class_7923.field_41178.method_10221(stack.method_7909()).toString();

        String category = getHitCategory(fullId);
        if (category == null) return null;

        //finalized for sharing folder lookup
        String displayCategory;
        if (category.equals("weapon_n_tool")) {
            // Inside the shared folder the subfolder is the swing category, so
            // minecraft:iron_sword gives sword; when getSwingCategory returns null the subfolder
            // is general.
            String baseSwing = getSwingCategory(fullId);
            displayCategory = (baseSwing != null) ? baseSwing : "general";
        } else {
            displayCategory = category;
        }

        if (category.equals("weapon_n_tool")) {
            // sharing logic 共享逻辑
            String eventId = "hit.weapon_n_tool." + displayCategory + "." + action;
            // Tries hit.weapon_n_tool.<category>.<action>, then
            // hit.weapon_n_tool.general.<action>; for an iron sword and crit that is
            // hit.weapon_n_tool.sword.crit, then hit.weapon_n_tool.general.crit.
            if (isFolderNotEmpty(eventId)) return eventId;

            // fallback to general when not found
            eventId = "hit.weapon_n_tool.general." + action;
            if (isFolderNotEmpty(eventId)) return eventId;

            return null; // if still can not find, give up
        } else {
            // independent folder：（bow, glaive, staff 等）
            String eventId = "hit." + category + "." + action;
            // Independent categories have no general fallback; an empty folder gives null.
            if (isFolderNotEmpty(eventId)) return eventId;
        }

        return null;
    }

    //Use Category

    public static String getUseCategory(class_1799 stack) {
        // A mapping wins; otherwise only the two fixed item checks give bow or trident, and any
        // other stack has no use category.
        String fullId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
        String mapped = WeaponMappingManager.getMapping(fullId);
        if (mapped != null) return mapped;
        if (stack.method_31574(class_1802.field_8102)) return "bow";
        if (stack.method_31574(class_1802.field_8547)) return "trident";
        return null;
    }

    /**
     * Accepts 1 to 20 characters of lowercase a–z and underscore only, and rejects other and
     * generic; "iron_2" fails on the digit and "Iron" on the capital.
     */
    public static boolean isValidMaterialName(String name) {
        if (name == null || name.isEmpty()) return false;
        // "other" & "generic" will be treated as invalid words
        if ("other".equals(name) || "generic".equals(name)) return false;
        // Length/Vanilla maximal material nick length is 9 which is "netherite" so we will use 20 to be the safe limit
        if (name.length() > 20) return false;
        // must be the combination of words and _
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if ((c < 'a' || c > 'z') && c != '_') return false;
        }
        return true;
    }

    /**
     * Resolution order is the mapped material name, then a fixed id prefix, then the best material
     * word anywhere in the path, then general. golden_ and gold_ both give gold, and wooden_ and
     * wood_ give wooden, matching the normalized names that extractMaterialFromPath returns.
     */
    public static String getMaterial(class_1799 stack) {
        String fullId = class_7923.field_41178.method_10221(stack.method_7909()).toString();

        // Mapped material name takes precedence
        String mappedMaterial = WeaponMappingManager.getMappingMaterialName(fullId);
        if (mappedMaterial != null) return mappedMaterial;

        // supported prefixes 支持的前缀(此处为原版物品缩写)
        String path = fullId.substring(fullId.lastIndexOf(":") + 1).toLowerCase(Locale.ROOT);
        // Prefixes only test the start, so "reinforced_iron_blade" falls through to the word
        // search and still yields iron.
        if (path.startsWith("netherite_")) return "netherite";
        if (path.startsWith("diamond_")) return "diamond";
        if (path.startsWith("golden_")) return "gold";
        if (path.startsWith("gold_")) return "gold";
        if (path.startsWith("iron_")) return "iron";
        if (path.startsWith("copper_")) return "copper";
        if (path.startsWith("stone_")) return "stone";
        if (path.startsWith("wooden_")) return "wooden";
        if (path.startsWith("wood_")) return "wooden";

        String wordMaterial = extractMaterialFromPath(path);
        if (wordMaterial != null) return wordMaterial;

        return "general";
    }

    /**
     * 标准化的材质名称，将某些同义词统一为内部文件夹名
     * wood -> wooden, golden -> gold
     */
    public static String normalizeMaterialName(String rawName) {
        // Any other input, null included, is returned unchanged.
        if ("wood".equals(rawName)) return "wooden";
        if ("golden".equals(rawName)) return "gold";
        return rawName;
    }

    /**
     * Splits the path on underscores and keeps the known material word with the highest priority;
     * because of the strict >, an equal score keeps the earlier word. "iron_diamond_edge" sees
     * iron (3), then diamond (5), and returns diamond; wood scores 0, which still beats the
     * starting -1.
     */
    private static String extractMaterialFromPath(String path) {
        String[] words = path.split("_");
        String bestMaterial = null;
        int bestPriority = -1;

        for (String word : words) {
            if (STANDARD_MATERIAL_WORDS.contains(word)) {
                String normalized = normalizeMaterialName(word);
                int priority = MATERIAL_PRIORITY.getOrDefault(normalized, -1);
                if (priority > bestPriority) {
                    bestPriority = priority;
                    bestMaterial = normalized;
                }
            }
        }
        // highest-priority material word, or null if none
        return bestMaterial;
    }

    //Select Logic

    public static String getSelectCategory(class_1799 stack) {
        // A mapping wins. Ranged weapons, tridents and vanilla spears are decided here and then
        // checked by the weapon filter; everything else is handed to getSwingCategory, which does
        // its own filtering.
        String fullId = class_7923.field_41178.method_10221(stack.method_7909()).toString();

        String custom = WeaponMappingManager.getMapping(fullId);
        if (custom != null) return custom;

        String path = fullId.substring(fullId.lastIndexOf(":") + 1).toLowerCase(Locale.ROOT);

        // crossbow must be tested before bow, since any path containing crossbow also contains
        // bow.
        String resultCat = null;

        // Ranged weapons, tridents and vanilla spears
        if (path.contains("crossbow")) {
            resultCat = "crossbow";
        } else if (path.contains("bow")) {
            resultCat = "bow";
        } else if (path.contains("trident")) {
            resultCat = "trident";
        }
        else if (VANILLA_SPEAR_IDS.contains(fullId)) {
            // Vanilla spears get a select category here even when getSwingCategory would reject
            // them because BetterCombatCompat is not enabled.
            resultCat = "spear";
        }
        else {
            // everything else just ask the swing to do
            return getSwingCategory(fullId);
        }

        // If we didn't pass in previous layers, we also block it here
        if (!isWeaponOrTool(fullId, resultCat)) {
            return null;
        }

        return resultCat;
    }

    /**
     * Material subfolders are used for mappings with material enabled and for the five vanilla
     * tool categories; other categories play select.<category> directly. minecraft:diamond_sword
     * tries select.sword.diamond and falls back to select.sword.general.
     */
    public static void playSelectSound(class_1657 player, class_1799 stack) {
        String fullId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
        // The blacklist is checked here because getSelectCategory only reaches it through its
        // getSwingCategory fallback.
        if (WeaponMappingManager.isBlacklisted(fullId)) return;
        String category = getSelectCategory(stack);
        if (category == null) return;

        String eventId;

        boolean useMaterial = false;
        String mapping = WeaponMappingManager.getMapping(fullId);
        if (mapping != null) {
            useMaterial = WeaponMappingManager.isMappingMaterialEnabled(fullId);
        }

        if (useMaterial) {
            // is material
            String material = getMaterial(stack);
            eventId = "select." + category + "." + material;
            if (!isFolderNotEmpty(eventId)) {
                eventId = "select." + category + ".general";
            }
        } else {
            // not material
            // exclude sword, axe, pickaxe, shovel, hoe
            if (!category.equals("sword") && !category.equals("axe") && !category.equals("pickaxe") && !category.equals("hoe") && !category.equals("shovel")) {
                eventId = "select." + category;
            } else {
                // ooops it's original vanilla categories!
                String material = getMaterial(stack);
                eventId = "select." + category + "." + material;
                if (!isFolderNotEmpty(eventId)) {
                    eventId = "select." + category + ".general";
                }
            }
        }

        // The final id is checked again, since neither the plain select.<category> id nor the
        // general fallback was checked when it was chosen.
        if (isFolderNotEmpty(eventId)) {
            playSound(player, eventId);
        }
    }

    //Swing Logic

    public static void playSwingSound(class_1657 player, class_1799 stack) {
        // Swing ids are swing.<category>, or swing.<category>.<material> with a general fallback
        // when the manager marks the category as supporting presets by material or the item's
        // mapping enables material.
        String fullId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
        String category = getSwingCategory(fullId);
        if (category == null) return;

        String eventId = "swing." + category;
        // vanilla tool categories and mappings with material enabled: by material, else general
        if (WeaponMappingManager.isPresetMaterialSupported(category) || WeaponMappingManager.isMappingMaterialEnabled(fullId)) {
            eventId = "swing." + category + "." + getMaterial(stack);
            if (!isFolderNotEmpty(eventId)) {
                eventId = "swing." + category + ".general";
            }
        }

        // The fallback id is not checked here; executePlay skips it if its folder is empty.
        playSound(player, eventId);
    }

    //Helpers
    // Layered weapon/tool filter
    private static boolean isWeaponOrTool(String fullId, String resultCat) {
        // Layers run in order and the first pass or block decides: whitelist tags, the
        // rods/empty_hand exemption and the stack-size limit, then the listed base classes, then
        // the tags from getLayer3Tags, then attribute modifiers. A null id passes.
        if (fullId == null) return true;
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(fullId));
        // 空气（含未知物品）直接放行
        if (item == class_1802.field_8162) { return true; }

        // The layers test a stack built from the item by method_7854, since callers pass only the
        // id.
        class_1799 stack = item.method_7854();
        // Layer decisions are logged at debug level only while debugFilterLogging is on.
        boolean debug = ClangorConfig.INSTANCE.debugFilterLogging;

        // 第1层：白名单标签豁免 是的远程也有可能会被弹反的呜呜呜。。。
        boolean inWhitelist = stack.method_40133().anyMatch(tag -> LAYER1_WHITELIST_TAGS.contains(tag.comp_327()));
        if (inWhitelist) {
            if (debug) Clangor.LOGGER.debug("{} passed Layer1 (whitelist tag)", fullId);
            return true;
        }

        // 第1层：rods、empty_hand 终身免疫Stick得播放press音效啊
        if ("rods".equals(resultCat) || "empty_hand".equals(resultCat)) {
            // This exemption comes before the stack-size rule, so rods and empty_hand pass
            // whatever the item's maximum stack size.
            if (debug) Clangor.LOGGER.debug("{} passed Layer1 (rods/empty_hand exemption)", fullId);
            return true;
        }

        // 第1层：最大堆叠大小必须为1
        if (stack.method_7914() > 1) {
            // Any item that stacks above 1 is rejected here, before the base-class and tag layers
            // are consulted.
            if (debug) Clangor.LOGGER.debug("{} blocked by Layer1 (max stack size={} > 1)", fullId, stack.method_7914());
            return false;
        }

        // 第2层：原版基类隐式允许
        if (item instanceof class_1829 ||
                item instanceof class_1766 ||
                item instanceof class_1835 ||
                item instanceof class_1811 ||
                item instanceof class_1819) {
            if (debug) Clangor.LOGGER.debug("{} passed Layer2 (inherits weapon/tool class)", fullId);
            return true;
        }

        // 第3层：外部 JSON 标签匹配
        boolean inLayer3Tag = stack.method_40133().anyMatch(tag -> getLayer3Tags().contains(tag.comp_327()));
        // getLayer3Tags loads on first use, so the file is read the first time an item reaches
        // this layer.
        if (inLayer3Tag) {
            if (debug) Clangor.LOGGER.debug("{} passed Layer3 (matched tag)", fullId);
            return true;
        }

        // 第4层：攻击伤害属性（the desperate)
        class_9285 itemAttributeModifiers = stack.method_57824(class_9334.field_49636);
        // Passes on the first modifier entry whose slot check, attribute and positive amount all
        // match; a missing component or an amount of 0 or less falls through to rejection.
        if (itemAttributeModifiers != null) {
            for (class_9285.class_9287 entry : itemAttributeModifiers.comp_2393()) {
                if (entry.comp_2397().method_57286(class_1304.field_6173)
                        && entry.comp_2395().comp_349() == class_5134.field_23721.comp_349()
                        && entry.comp_2396().comp_2449() > 0.0) {
                    if (debug) Clangor.LOGGER.debug("{} passed Layer4 (attack damage bonus={})", fullId, entry.comp_2396().comp_2449());
                    return true;
                }
            }
        }

        if (debug) Clangor.LOGGER.debug("{} blocked by all layers (not a weapon)", fullId);
        return false;
    }

    /**
     * Order matters: the negative cache is read first, so a prefix in CHECKED_EMPTY is reported
     * empty even if it is in the builtin set, and builtin prefixes count only while
     * builtinPackEnabled. Otherwise the code scans sounds/<prefix with dots as slashes> for .ogg
     * files, so swing.sword.iron becomes sounds/swing/sword/iron. A hit is added to
     * RESOURCEPACK_SOUND_PREFIXES. A miss, a null manager or a scan exception adds the prefix to
     * CHECKED_EMPTY, where it stays until clearResourceManagerCache.
     */
    public static boolean isFolderNotEmpty(String prefix) {
        if (prefix == null) return false;

        // 1. 检查空前缀缓存与内置包（builtin pack）
        if (CHECKED_EMPTY.contains(prefix)) return false;
        if (ClangorConfig.INSTANCE.builtinPackEnabled && SoundFolderManager.BUILTIN_SOUND_PREFIXES.contains(prefix)) {
            return true;
        }

        // 2. 检查普通资源包缓存
        if (SoundFolderManager.RESOURCEPACK_SOUND_PREFIXES.contains(prefix)) return true;

        // 3. 客户端环境，扫描资源包
        class_3300 rm = class_310.method_1551().method_1478();
        if (rm != null) {
            try {
                String searchPath = "sounds/" + prefix.replace('.', '/');
                // 使用过滤器只查找 .ogg 文件，避免扫描其他资源
                Map<class_2960, class_3298> resources = rm.method_14488(searchPath, id -> id.method_12832().endsWith(".ogg"));
                if (!resources.isEmpty()) {
                    // 立即加入 RESOURCEPACK_SOUND_PREFIXES
                    SoundFolderManager.RESOURCEPACK_SOUND_PREFIXES.add(prefix);
                    return true;
                }
            } catch (Exception e) {
                // 忽略异常
            }
        }

        // 4. 完全找不到，加入 CHECKED_EMPTY 并返回 false
        CHECKED_EMPTY.add(prefix);
        return false;
    }

    /**
     * Only the negative cache is emptied; RESOURCEPACK_SOUND_PREFIXES is left as it is.
     */
    public static void clearResourceManagerCache() {
        CHECKED_EMPTY.clear();
    }

    //Prefill all Empty Prefixes after Scanning Builtin and ResourcePack Paths
    public static void preFillEmptyPrefixes() {
        // merge static all and dynamic weapon mapping sound prefix
        Set<String> allEventIds = new LinkedHashSet<>(Clangor.collectAllEventIds());
        // add self defined categories
        Set<String> customCategories = WeaponMappingManager.getAllCategories();
        // For each custom category c, the ids added are swing.<c>, hit.<c>.<action> for the five
        // actions, select.<c> and use.<c>.charge, on top of Clangor.collectAllEventIds().
        for (String category : customCategories) {
            if (WeaponMappingManager.isCustomCategory(category)) { // 仅自定义，非核心分类
                allEventIds.add("swing." + category);
                for (String action : new String[]{"crit", "knockback", "sweep", "strong", "weak"}) {
                    allEventIds.add("hit." + category + "." + action);
                }
                allEventIds.add("select." + category);
                allEventIds.add("use." + category + ".charge");
            }
        }

        // check each event whether exists either in builtin or resource pack folder
        for (String eventId : allEventIds) {
            // Each id found in neither the builtin set (counted only while builtinPackEnabled) nor
            // the resource-pack set goes into CHECKED_EMPTY, so isFolderNotEmpty answers false for
            // it without scanning. This must run after both prefix sets are filled, or ids found
            // later stay marked empty until the cache is cleared.
            boolean hasBuiltin = ClangorConfig.INSTANCE.builtinPackEnabled && SoundFolderManager.BUILTIN_SOUND_PREFIXES.contains(eventId);
            boolean hasRespack = SoundFolderManager.RESOURCEPACK_SOUND_PREFIXES.contains(eventId);
            if (!hasBuiltin && !hasRespack) {
                CHECKED_EMPTY.add(eventId);
            }
        }
    }

}
