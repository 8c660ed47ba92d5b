// Stand-in for Minecraft's MinecraftClient (class_310): a plain client with no window, no rendering and no
// audio. It runs the mods' entrypoints, keeps the resource packs and reloads resources (sound definitions,
// en_us.json texts, then the reload listeners), joins a world with a player, opens screens and ticks.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {
    private static class_310 instance;
    public final File field_1697;
    public final class_309 field_1774 = new class_309();
    public class_1937 field_1687;
    public class_746 field_1724;
    public class_636 field_1761;
    public class_437 field_1755;
    private final class_1144 soundManager = new class_1144();
    private final class_3283 resourcePackManager;
    private class_3300 resourceManager;

    public class_310(File runDirectory) {
        instance = this;
        this.field_1697 = runDirectory;
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        resourcePackManager = new class_3283(
                adder -> adder.accept(profile("vanilla", root(class_310.class.getResource("/vanilla/")), class_3288.class_3289.field_14281)),
                adder -> FabricLoader.getInstance().getModRoots().forEach((id, url) -> adder.accept(profile(id, root(url), class_3288.class_3289.field_14280))));
        method_1521();
        field_1687 = new class_1937();
        field_1724 = new class_746(field_1687);
        field_1761 = new class_636(this);
        ClientCommandRegistrationCallback.EVENT.invoker().register(ClientCommandManager.DISPATCHER, null);
    }

    private static class_3288 profile(String id, Path root, class_3288.class_3289 position) {
        return new class_3288(new class_9224(id, class_2561.method_43470(id), class_5352.field_25348, Optional.empty()),
                new class_3259.class_8619(root), new class_9225(true, position, false));
    }

    /** The folder, or the root of the jar, that a class-path URL names. */
    private static Path root(URL url) {
        try {
            URI uri = url.toURI();
            if (!uri.getScheme().equals("jar")) return Path.of(uri);
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
            }
            return Path.of(uri);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_3283 method_1520() {
        return resourcePackManager;
    }

    /**
     * The old screen is dropped without its removed() call, and the new one is sized to a fixed
     * 427 by 240, unlike Minecraft, which notifies the old screen and uses the window's scaled
     * size.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen == null) {
            System.out.println("screen closed");
        } else {
            screen.method_25423(this, 427, 240);
            System.out.println("screen " + screen.getClass().getSimpleName() + " opened");
        }
    }

    /** F3+T: scans the packs, then reloads the sound definitions, the texts and the reload listeners. */
    public CompletableFuture<Void> method_1521() {
        resourcePackManager.method_14445();
        List<class_3262> packs = resourcePackManager.method_14444().stream().map(class_3288::method_14458).toList();
        resourceManager = new class_6861(packs);
        soundManager.sounds.clear();
        class_2561.LANGUAGE.clear();
        for (class_3262 pack : packs) {
            for (Path namespace : class_6861.namespaces(pack)) {
                String name = namespace.getFileName().toString().replace("/", "");
                JsonObject sounds = readJson(namespace.resolve("sounds.json"));
                if (sounds != null) soundManager.load(name, sounds);
                // Only en_us.json is read, whatever language is selected, unlike Minecraft, which
                // loads the selected language over en_us.
                JsonObject lang = readJson(namespace.resolve("lang/en_us.json"));
                if (lang != null) lang.entrySet().forEach(e -> class_2561.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
            }
        }
        for (IdentifiableResourceReloadListener listener : ResourceManagerHelper.CLIENT_LISTENERS) {
            listener.method_25931(CompletableFuture::completedFuture, resourceManager, null, null, Runnable::run, Runnable::run).join();
        }
        return CompletableFuture.completedFuture(null);
    }

    private static JsonObject readJson(Path file) {
        if (!Files.isRegularFile(file)) return null;
        try (Reader reader = Files.newBufferedReader(file)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** One client tick: the world's time, the selected hotbar slot, then END_CLIENT_TICK. */
    public void method_1574() {
        field_1687.time++;
        field_1761.method_2927();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
