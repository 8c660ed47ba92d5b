// Stand-in for Minecraft's LifecycledResourceManagerImpl (class_6861): the enabled packs, a later pack over an earlier one.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * Unlike Minecraft's, this manager applies no pack filter sections, so a later pack never hides an
 * earlier pack's files.
 */
public class class_6861 implements class_3300 {
    private final List<class_3262> packs;

    public class_6861(List<class_3262> packs) {
        this.packs = packs;
    }

    /** The folder of each namespace that one pack holds. */
    static List<Path> namespaces(class_3262 pack) {
        Path assets = pack.root().resolve("assets");
        if (!Files.isDirectory(assets)) return List.of();
        try (Stream<Path> list = Files.list(assets)) {
            return list.filter(Files::isDirectory).toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Optional<class_3298> method_14486(class_2960 id) {
        for (int i = packs.size() - 1; i >= 0; i--) {
            Path file = packs.get(i).root().resolve("assets").resolve(id.method_12836()).resolve(id.method_12832());
            if (Files.isRegularFile(file)) return Optional.of(new class_3298(file));
        }
        return Optional.empty();
    }

    @Override
    public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate) {
        // A HashMap returns the results in no set order, where Minecraft returns them sorted by
        // id.
        Map<class_2960, class_3298> found = new HashMap<>();
        for (class_3262 pack : packs) {
            for (Path namespace : namespaces(pack)) {
                Path start = namespace.resolve(startingPath);
                if (!Files.isDirectory(start)) continue;
                try (Stream<Path> walk = Files.walk(start)) {
                    walk.filter(Files::isRegularFile).forEach(file -> {
                        String path = namespace.relativize(file).toString().replace('\\', '/');
                        class_2960 id = class_2960.method_12829(namespace.getFileName().toString().replace("/", "") + ":" + path);
                        if (id != null && allowedPathPredicate.test(id)) found.put(id, new class_3298(file));
                    });
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return found;
    }
}
