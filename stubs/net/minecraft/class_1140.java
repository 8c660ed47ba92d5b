// Stand-in for Minecraft's SoundSystem (class_1140): no audio; each sound played is printed as
// "sound EVENT_ID FILE vol=V pitch=P", FILE being one of the event's files ("-" where no pack defines it).
package net.minecraft;

import java.util.List;
import java.util.Locale;
import java.util.Random;

public class class_1140 {
    private final class_1144 loader;
    private final Random random = new Random();

    public class_1140(class_1144 loader) {
        this.loader = loader;
    }

    public void method_4854(class_1113 sound) {
        List<String> files = loader.sounds.get(sound.method_4775());
        String file = files == null || files.isEmpty() ? "-" : files.get(random.nextInt(files.size()));
        System.out.printf(Locale.ROOT, "sound %s %s vol=%.2f pitch=%.2f%n", sound.method_4775(), file, sound.method_4781(), sound.method_4782());
    }
}
