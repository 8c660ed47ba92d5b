// Stand-in for Minecraft's Keyboard (class_309): the clipboard is printed as "clipboard TEXT".
package net.minecraft;

public class class_309 {
    public void method_1455(String clipboard) {
        System.out.println("clipboard " + clipboard);
    }
}
