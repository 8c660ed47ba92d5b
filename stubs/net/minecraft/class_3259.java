// Stand-in for Minecraft's DirectoryResourcePack (class_3259) and its DirectoryBackedFactory (class_8619).
package net.minecraft;

import java.nio.file.Path;

public record class_3259(Path root) implements class_3262 {
    public record class_8619(Path path) implements class_3288.class_7680 {
        @Override
        public class_3262 method_52424(class_9224 info) {
            return new class_3259(path);
        }
    }
}
