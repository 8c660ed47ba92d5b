// Stand-in for Minecraft's Text (class_2561): a translatable text resolves through the loaded en_us.json files.
package net.minecraft;

import com.mojang.brigadier.Message;
import java.util.HashMap;
import java.util.Map;

public interface class_2561 extends Message, class_5348 {
    /** The loaded translations. */
    Map<String, String> LANGUAGE = new HashMap<>();

    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }

    static class_5250 method_43470(String text) {
        return new class_5250(text, false);
    }

    static class_5250 method_43473() {
        return method_43470("");
    }
}
