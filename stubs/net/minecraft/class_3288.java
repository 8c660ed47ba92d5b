// Stand-in for Minecraft's ResourcePackProfile (class_3288), its InsertionPosition (class_3289) and PackFactory (class_7680).
package net.minecraft;

import java.nio.file.Files;

public record class_3288(class_9224 info, class_7680 factory, class_9225 position) {
    /** As in the game, a pack without its pack.mcmeta gives no profile. */
    public static class_3288 method_45275(class_9224 info, class_7680 factory, class_3264 type, class_9225 position) {
        return Files.exists(factory.method_52424(info).root().resolve("pack.mcmeta")) ? new class_3288(info, factory, position) : null;
    }

    public String method_14463() {
        return info.comp_2329();
    }

    public class_3262 method_14458() {
        return factory.method_52424(info);
    }

    public enum class_3289 {
        field_14280, field_14281
    }

    public interface class_7680 {
        class_3262 method_52424(class_9224 info);
    }
}
