// Stand-in for Minecraft's PositionedSoundInstance (class_1109).
package net.minecraft;

public record class_1109(class_3414 sound, class_3419 category, float method_4781, float method_4782) implements class_1113 {
    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) {
        return new class_1109(sound.comp_349(), class_3419.field_15250, 0.25f, pitch);
    }

    @Override
    public class_2960 method_4775() {
        return sound.method_14833();
    }
}
