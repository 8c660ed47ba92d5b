// Stand-in for Fabric Loader's FabricLoader: the game directory, the mods found on the class path and
// under mods/ (folders or jars holding a fabric.mod.json), and their entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Path gameDir = Path.of(System.getProperty("fabric.gameDir", "run")).toAbsolutePath().normalize();
    private final Map<String, JsonObject> classPathMods = new LinkedHashMap<>();
    private final Map<String, URL> modRoots = new LinkedHashMap<>();
    private final Set<String> folderMods = new HashSet<>();

    private FabricLoader() {
        try {
            ClassLoader loader = FabricLoader.class.getClassLoader();
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                try (InputStream in = url.openStream()) {
                    JsonObject mod = read(in);
                    classPathMods.put(mod.get("id").getAsString(), mod);
                    modRoots.put(mod.get("id").getAsString(), new URL(url, "."));
                }
            }
            Path mods = gameDir.resolve("mods");
            if (Files.isDirectory(mods)) try (Stream<Path> list = Files.list(mods)) {
                for (Path p : list.toList()) {
                    if (Files.isRegularFile(p.resolve("fabric.mod.json"))) {
                        try (InputStream in = Files.newInputStream(p.resolve("fabric.mod.json"))) {
                            folderMods.add(read(in).get("id").getAsString());
                        }
                    } else if (p.toString().endsWith(".jar")) try (ZipFile jar = new ZipFile(p.toFile())) {
                        if (jar.getEntry("fabric.mod.json") != null) folderMods.add(read(jar.getInputStream(jar.getEntry("fabric.mod.json"))).get("id").getAsString());
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject read(InputStream in) {
        return JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /**
     * A mod found under mods/ counts as loaded from its id alone, though its classes and
     * entrypoints are never loaded here, unlike Fabric Loader, which also loads every mod it
     * reports as loaded.
     */
    public boolean isModLoaded(String id) {
        return classPathMods.containsKey(id) || folderMods.contains(id);
    }

    /** Where each class-path mod's own resources lie, for its resource pack. */
    public Map<String, URL> getModRoots() {
        return modRoots;
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : classPathMods.values()) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all != null && all.has(key)) all.getAsJsonArray(key).forEach(name -> {
                try {
                    // Only plain class-name entries with a no-argument constructor work here;
                    // Fabric Loader also accepts object entries that name a language adapter.
                    entrypoints.add(type.cast(Class.forName(name.getAsString(), true, FabricLoader.class.getClassLoader()).getConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not create entrypoint " + name, e);
                }
            });
        }
        return entrypoints;
    }
}
