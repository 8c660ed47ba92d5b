/*
 * Adds a pack source for the "clangor" folder in the Fabric config directory, and runs
 * SoundFolderManager.scan() at the head of method_14445. The source is a lambda that runs each
 * time it is invoked. Each time, it checks the config toggle, writes a default pack.mcmeta if none
 * exists, and then offers one pack built from that folder to the consumer. The constructor hook
 * replaces the source set with a copy that includes this lambda, so the set is never changed in
 * place.
 */
package com.bd0518.clangor.mixin;

import com.bd0518.clangor.Clangor;
import com.bd0518.clangor.ClangorConfig;
import com.bd0518.clangor.SoundFolderManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_3259;
import net.minecraft.class_3264;
import net.minecraft.class_3283;
import net.minecraft.class_3285;
import net.minecraft.class_3288;
import net.minecraft.class_5352;
import net.minecraft.class_9224;
import net.minecraft.class_9225;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3283.class)
public class FolderPackSourceMixin {

    @Shadow
    @Mutable
    @Final
    private Set<class_3285> field_14227;

    /**
     * At HEAD, the scan finishes before any of method_14445's own body runs.
     */
    @Inject(method = "method_14445", at = @At("HEAD"))
    private void clangor$onReload(CallbackInfo ci) {
        SoundFolderManager.scan();
    }

    /**
     * Runs at constructor RETURN, so field_14227 already holds the constructor's sources when it
     * is copied.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void clangor$injectCustomSource(CallbackInfo ci) {
        class_3285 clangorSource = consumer -> {

            // The flag is read on every invocation, not once here, so a change to
            // builtinPackEnabled applies the next time the source runs.
            if (!ClangorConfig.INSTANCE.builtinPackEnabled) {
                return;
            }

            Path configPath = FabricLoader.getInstance().getConfigDir().resolve("clangor");
            Path mcmetaPath = configPath.resolve("pack.mcmeta");

            // The file is written only when it is missing, so an existing pack.mcmeta is never
            // overwritten.
            if (!Files.exists(mcmetaPath)) {
                try {
                    Files.createDirectories(configPath);
                    String defaultMcmeta = """
                        {
                          "pack": {
                            "description": "Clangor Addon",
                            "pack_format": 15,
                            "min_format": 15,
                            "max_format": 88,
                            "supported_formats": [15, 64]
                          }
                        }""";
                    Files.writeString(mcmetaPath, defaultMcmeta);
                } catch (Exception e) {
                    // The failure is only logged. The existence check below then skips building
                    // the pack, so no broken pack is offered.
                    Clangor.LOGGER.error("Failed to create initial pack.mcmeta", e);
                }
            }

            // Checked again because the write above may have failed.
            if (Files.exists(configPath.resolve("pack.mcmeta"))) {
                class_9224 info = new class_9224(
                        "clangor_external",
                        class_2561.method_43470("Clangor Default"),
                        class_5352.field_25348,
                        Optional.empty()
                );
                class_9225 selectionConfig = new class_9225(true, class_3288.class_3289.field_14280, false);

                class_3288 externalPack = class_3288.method_45275(
                        info,
                        new class_3259.class_8619(configPath),
                        class_3264.field_14188,
                        selectionConfig
                );

                // A null result is skipped rather than passed to the consumer.
                if (externalPack != null) {
                    consumer.accept(externalPack);
                }
            }
        };

        // The new set copies the existing sources. A duplicate add would leave the set unchanged.
        Set<class_3285> newSources = new HashSet<>(this.field_14227);
        newSources.add(clangorSource);

        this.field_14227 = newSources;

        Clangor.LOGGER.info("Successfully injected external resource path via Mixin.");
    }
}
