// Stand-in for Minecraft's EntryListWidget (class_350) and its Entry (class_351): rows laid out from the
// list's top at the item height, a selection, a scroll amount; a click goes to the entry of the row under it;
// the mouse wheel scrolls the rows.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_350<E extends class_350.class_351<E>> extends class_339 {
    protected final int field_22741;
    private final List<E> children = new ArrayList<>();
    private E selected;
    private class_364 focused;
    private double scrollAmount;

    public class_350(class_310 client, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, class_2561.method_43473());
        this.field_22741 = itemHeight;
    }

    protected int method_25321(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    public List<E> method_25396() {
        return children;
    }

    public void method_25313(E entry) {
        this.selected = entry;
    }

    public E method_25334() {
        return selected;
    }

    public class_364 method_25399() {
        return focused;
    }

    @SuppressWarnings("unchecked")
    public E method_25336() {
        return (E) focused;
    }

    public void method_25307(double amount) {
        scrollAmount = Math.max(0, Math.min(amount, Math.max(0, children.size() * field_22741 - (field_22759 - 4))));
    }

    public int method_25322() {
        return 220;
    }

    protected int method_25329() {
        return method_46426() + field_22758 / 2 + 124;
    }

    public int method_25337(int index) {
        return method_46427() + 4 - (int) scrollAmount + index * field_22741;
    }

    public int method_25342() {
        return method_46426() + field_22758 / 2 - method_25322() / 2 + 2;
    }

    protected void method_44398(class_332 context, int y, int entryWidth, int entryHeight, int borderColor, int fillColor) {
    }

    /** The entry of the row at that point, if the point is within the list and that row. */
    public E entryAt(double mouseX, double mouseY) {
        int row = (int) Math.floor(mouseY - method_46427()) - 4 + (int) scrollAmount;
        boolean inRow = mouseX >= method_25342() - 2 && mouseX <= method_25342() - 2 + method_25322() && row >= 0;
        return super.method_25405(mouseX, mouseY) && inRow && row / field_22741 < children.size() ? children.get(row / field_22741) : null;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        E entry = entryAt(mouseX, mouseY);
        if (entry == null || !entry.method_25402(mouseX, mouseY, button)) return false;
        focused = entry;
        method_25313(entry);
        return true;
    }

    /** The mouse wheel scrolls by half a row a notch, down for a negative amount. */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        method_25307(scrollAmount - verticalAmount * field_22741 / 2.0);
        return true;
    }

    /** Renders the rows whose top lies within the list's bounds. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        for (int i = 0; i < children.size(); i++) {
            int top = method_25337(i);
            if (top < method_46427() || top >= method_46427() + field_22759) continue;
            if (children.get(i) == selected) method_44398(context, top, method_25322(), field_22741 - 4, -1, -16777216);
            children.get(i).method_25343(context, i, top, method_25342(), method_25322(), field_22741 - 4, mouseX, mouseY, entryAt(mouseX, mouseY) == children.get(i), delta);
        }
    }

    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                                          int mouseX, int mouseY, boolean hovered, float tickDelta);
    }
}
