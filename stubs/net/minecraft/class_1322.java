// Stand-in for Minecraft's EntityAttributeModifier (class_1322): its value.
package net.minecraft;

public record class_1322(double comp_2449) {
}
