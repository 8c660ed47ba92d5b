// Stand-in for Minecraft's Entity (class_1297): its world, position and random.
package net.minecraft;

import java.util.Random;

public class class_1297 {
    private final class_1937 world;
    private final class_5819 random = new Random()::nextFloat;

    public class_1297(class_1937 world) {
        this.world = world;
    }

    public class_1937 method_37908() {
        return world;
    }

    /**
     * The position is fixed here; Minecraft returns the entity's actual coordinates.
     */
    public double method_23317() {
        return 0.5;
    }

    public double method_23318() {
        return 64;
    }

    public double method_23321() {
        return 0.5;
    }

    public class_5819 method_59922() {
        return random;
    }
}
