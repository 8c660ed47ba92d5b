// Stand-in for Minecraft's SoundEvents (class_3417).
package net.minecraft;

public class class_3417 {
    private static final class_3414 UI_BUTTON_CLICK = class_2378.method_10230(class_7923.field_41172,
            class_2960.method_60654("ui.button.click"), class_3414.method_47908(class_2960.method_60654("ui.button.click")));
    public static final class_6880<class_3414> field_15015 = () -> UI_BUTTON_CLICK;
}
