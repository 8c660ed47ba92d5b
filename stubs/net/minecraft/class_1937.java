// Stand-in for Minecraft's (client) World (class_1937): its time, and sounds played at the client.
package net.minecraft;

public class class_1937 {
    long time;

    public long method_8510() {
        return time;
    }

    public void method_43128(class_1657 source, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        class_310.method_1551().method_1483().method_4873(new class_1109(sound, category, volume, pitch));
    }
}
