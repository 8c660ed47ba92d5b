// Stand-in for Minecraft's ScreenRect (class_8030).
package net.minecraft;

public record class_8030(int method_49620, int top, int width, int height) {
}
