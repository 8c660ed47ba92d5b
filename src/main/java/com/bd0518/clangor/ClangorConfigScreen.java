/*
 * Builds the YACL screen for ClangorConfig.INSTANCE. It has a general category of master switches
 * and per-action volumes, then one category per sound system (swing, hit, select, use, vanilla),
 * each with a folded group for every named sound category. Each option binds a getter and setter
 * lambda straight to a field of the live config or of one of its SoundCategory objects. A
 * separately constructed instance supplies the defaults, and config.save is the save callback.
 */
package com.bd0518.clangor;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.FloatFieldControllerBuilder;
import dev.isxander.yacl3.api.controller.IntegerFieldControllerBuilder;
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_437;

// 设置界面（F12），映射与黑名单留给 MappingEditScreen
public class ClangorConfigScreen {

    public static class_437 create(class_437 parent) {
        ClangorConfig config = ClangorConfig.INSTANCE;
        // Its field values serve only as each option's default, so defaults come from how
        // ClangorConfig is constructed, not from what the live config holds now.
        ClangorConfig defaults = new ClangorConfig();

        ConfigCategory general = ConfigCategory.createBuilder()
                .name(class_2561.method_43471("clangor.config.category.general"))
                .option(toggle("global_enabled", defaults.globalEnabled, () -> config.globalEnabled, v -> config.globalEnabled = v))
                .option(toggle("swing_enabled", defaults.swingEnabled, () -> config.swingEnabled, v -> config.swingEnabled = v))
                .option(toggle("hit_enabled", defaults.hitEnabled, () -> config.hitEnabled, v -> config.hitEnabled = v))
                .option(toggle("select_enabled", defaults.selectEnabled, () -> config.selectEnabled, v -> config.selectEnabled = v))
                .option(toggle("use_enabled", defaults.useEnabled, () -> config.useEnabled, v -> config.useEnabled = v))
                .option(decimal("swing_volume", defaults.swingVolume, 0f, 1f, () -> config.swingVolume, v -> config.swingVolume = v))
                .option(decimal("hit_volume", defaults.hitVolume, 0f, 1f, () -> config.hitVolume, v -> config.hitVolume = v))
                .option(decimal("select_volume", defaults.selectVolume, 0f, 1f, () -> config.selectVolume, v -> config.selectVolume = v))
                .option(decimal("use_volume", defaults.useVolume, 0f, 1f, () -> config.useVolume, v -> config.useVolume = v))
                .option(toggle("builtin_pack_enabled", defaults.builtinPackEnabled, () -> config.builtinPackEnabled, config::setBuiltinPackEnabled))
                .option(toggle("debug_filter_logging", defaults.debugFilterLogging, () -> config.debugFilterLogging, v -> config.debugFilterLogging = v))
                .build();

        // Sound-system categories reflect the maps' contents at this moment; a sound category
        // added to a map later gets no group until the screen is created again.
        return YetAnotherConfigLib.createBuilder()
                .title(class_2561.method_43471("clangor.config.title"))
                .category(general)
                .category(soundCategories("swing", config.swing))
                .category(soundCategories("hit", config.hit))
                .category(soundCategories("select", config.select))
                .category(soundCategories("use", config.use))
                .category(soundCategories("vanilla", config.vanilla))
                .save(config::save)
                .build()
                .generateScreen(parent);
    }

    // 每个声音分类一组：开关、音量、音调、音调浮动、冷却
    private static ConfigCategory soundCategories(String system, Map<String, ClangorConfig.SoundCategory> categories) {
        // One default SoundCategory serves every group in this system, so all groups offer the
        // same defaults whatever their name.
        ClangorConfig.SoundCategory defaults = new ClangorConfig.SoundCategory();
        ConfigCategory.Builder builder = ConfigCategory.createBuilder()
                .name(class_2561.method_43471("clangor.config.category." + system));
        // The TreeMap copy orders groups alphabetically, e.g. keys added as sword then axe show as
        // axe, sword, and a null key would make the copy throw. The copy still holds the config's
        // own SoundCategory objects, so each lambda writes into the live entry.
        new TreeMap<>(categories).forEach((name, category) -> builder.group(OptionGroup.createBuilder()
                .name(class_2561.method_43470(name))
                .collapsed(true)
                .option(toggle("enabled", defaults.enabled, () -> category.enabled, v -> category.enabled = v))
                .option(decimal("volume", defaults.volume, 0f, 1f, () -> category.volume, v -> category.volume = v))
                .option(decimal("pitch", defaults.pitch, 0.5f, 2f, () -> category.pitch, v -> category.pitch = v))
                .option(decimal("pitch_variance", defaults.pitchVariance, 0f, 1f, () -> category.pitchVariance, v -> category.pitchVariance = v))
                .option(Option.<Integer>createBuilder()
                        .name(class_2561.method_43471("clangor.config.cooldown"))
                        .binding(defaults.cooldown, () -> category.cooldown, v -> category.cooldown = v)
                        .controller(option -> IntegerFieldControllerBuilder.create(option).range(0, 200))
                        .build())
                .build()));
        return builder.build();
    }

    /**
     * Checkbox option labelled by translation key clangor.config.<key>, e.g. swing_enabled reads
     * clangor.config.swing_enabled.
     */
    private static Option<Boolean> toggle(String key, boolean defaultValue, Supplier<Boolean> getter, Consumer<Boolean> setter) {
        return Option.<Boolean>createBuilder()
                .name(class_2561.method_43471("clangor.config." + key))
                .binding(defaultValue, getter, setter)
                .controller(TickBoxControllerBuilder::create)
                .build();
    }

    /**
     * Float text field whose min and max go only to the controller; the setter lambdas passed in
     * store any value they receive without checking the range.
     */
    private static Option<Float> decimal(String key, float defaultValue, float min, float max, Supplier<Float> getter, Consumer<Float> setter) {
        return Option.<Float>createBuilder()
                .name(class_2561.method_43471("clangor.config." + key))
                .binding(defaultValue, getter, setter)
                .controller(option -> FloatFieldControllerBuilder.create(option).range(min, max))
                .build();
    }
}
