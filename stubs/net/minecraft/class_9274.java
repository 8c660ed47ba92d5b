// Stand-in for Minecraft's AttributeModifierSlot (class_9274).
package net.minecraft;

/**
 * Unlike Minecraft, only MAINHAND exists here.
 */
public enum class_9274 {
    MAINHAND(class_1304.field_6173);

    private final class_1304 slot;

    class_9274(class_1304 slot) {
        this.slot = slot;
    }

    public boolean method_57286(class_1304 slot) {
        return this.slot == slot;
    }
}
