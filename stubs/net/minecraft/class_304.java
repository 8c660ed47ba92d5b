// Stand-in for Minecraft's KeyBinding (class_304): each press of its key while no screen is open counts once.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    /** The key bindings registered through Fabric API's KeyBindingHelper. */
    public static final List<class_304> REGISTERED = new ArrayList<>();
    private final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.code = code;
    }

    public static void press(int code) {
        for (class_304 binding : REGISTERED) if (binding.code == code) binding.timesPressed++;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
