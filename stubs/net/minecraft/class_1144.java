// Stand-in for Minecraft's SoundManager (class_1144): the sound definitions of the loaded sounds.json files,
// and playing a sound through the sound system.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1144 {
    final Map<class_2960, List<String>> sounds = new HashMap<>();
    private final class_1140 soundSystem = new class_1140(this);

    public void method_4873(class_1113 sound) {
        soundSystem.method_4854(sound);
    }

    /** Reads one pack's sounds.json of a namespace: each event's files, an event with "replace" dropping those of earlier packs. */
    void load(String namespace, com.google.gson.JsonObject json) {
        json.entrySet().forEach(event -> {
            var definition = event.getValue().getAsJsonObject();
            List<String> files = sounds.computeIfAbsent(class_2960.method_60655(namespace, event.getKey()), id -> new ArrayList<>());
            if (definition.has("replace") && definition.get("replace").getAsBoolean()) files.clear();
            if (definition.has("sounds")) definition.getAsJsonArray("sounds").forEach(sound -> {
                String name = sound.isJsonObject() ? sound.getAsJsonObject().get("name").getAsString() : sound.getAsString();
                files.add(class_2960.method_60654(name.contains(":") ? name : namespace + ":" + name).toString());
            });
        });
    }
}
