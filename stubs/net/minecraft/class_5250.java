// Stand-in for Minecraft's MutableText (class_5250): a literal or a translation key.
package net.minecraft;

public record class_5250(String content, boolean translatable) implements class_2561 {
    @Override
    public String getString() {
        return translatable ? LANGUAGE.getOrDefault(content, content) : content;
    }
}
