// Stand-in for YACL (Yet Another Config Lib, which no reachable registry serves): the config's categories and
// its save callback, and the screen generated from them. That screen has a button per category; the shown
// category's options are widgets (a checkbox for a toggle, a text field for a number), its groups buttons that
// fold and unfold them; Save applies the pending values through each option's binding, then calls the save
// callback; Done or ESCAPE returns to the parent screen, leaving what was not saved.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_4286;
import net.minecraft.class_437;

public class YetAnotherConfigLib {
    private final class_2561 title;
    private final List<ConfigCategory> categories;
    private final Runnable saveFunction;

    private YetAnotherConfigLib(Builder builder) {
        this.title = builder.title;
        this.categories = builder.categories;
        this.saveFunction = builder.saveFunction;
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    public class_437 generateScreen(class_437 parent) {
        return new YACLScreen(parent);
    }

    public static class Builder {
        private class_2561 title;
        private final List<ConfigCategory> categories = new ArrayList<>();
        private Runnable saveFunction = () -> {};

        public Builder title(class_2561 title) {
            this.title = title;
            return this;
        }

        public Builder category(ConfigCategory category) {
            categories.add(category);
            return this;
        }

        public Builder save(Runnable saveFunction) {
            this.saveFunction = saveFunction;
            return this;
        }

        public YetAnotherConfigLib build() {
            return new YetAnotherConfigLib(this);
        }
    }

    public class YACLScreen extends class_437 {
        private final class_437 parent;
        private final List<Label> labels = new ArrayList<>();
        private int shown;

        private record Label(class_2561 text, int y) {
        }

        YACLScreen(class_437 parent) {
            super(title);
            this.parent = parent;
        }

        @Override
        protected void method_25426() {
            labels.clear();
            int x = 5;
            for (int i = 0; i < categories.size(); i++) {
                int index = i;
                button(categories.get(i).name, x, 5, () -> shown = index);
                x += 53;
            }
            button(class_2561.method_43470("Save"), x, 5, this::save);
            method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419()).method_46434(x + 53, 5, 50, 20).method_46431());
            // Rows are stacked every 20 pixels from y 30 with no scrolling, so options below the
            // 240-pixel-high screen cannot be reached, unlike YACL, whose option list scrolls.
            int y = 30;
            for (OptionGroup group : categories.get(shown).groups) {
                if (group.name != null) {
                    button(class_2561.method_43470((group.collapsed ? "+ " : "- ") + group.name.getString()), 10, y, () -> group.collapsed = !group.collapsed);
                    y += 20;
                }
                if (group.collapsed) continue;
                for (Option<?> option : group.options) {
                    add(option, y);
                    y += 20;
                }
            }
        }

        /** A button that does its action, then lays the screen out anew. */
        private void button(class_2561 message, int x, int y, Runnable action) {
            method_37063(class_4185.method_46430(message, b -> {
                action.run();
                method_25423(field_22787, field_22789, field_22790);
            }).method_46434(x, y, 50, 20).method_46431());
        }

        private <T> void add(Option<T> option, int y) {
            if (option.controller instanceof TickBoxControllerBuilder) {
                method_37063(new class_4286(10, y, 200, option.name, (Boolean) option.pending) {
                    @Override
                    public void method_25306() {
                        super.method_25306();
                        ((Option<Boolean>) option).pending = method_20372();
                    }
                });
                return;
            }
            class_342 field = new class_342(field_22793, 60, 18, option.name);
            field.method_46421(200);
            field.method_46419(y);
            field.method_1852(String.valueOf(option.pending));
            field.method_1863(text -> {
                T value = option.controller.parse(text);
                if (value != null) option.pending = value;
            });
            method_37063(field);
            labels.add(new Label(option.name, y + 5));
        }

        private void save() {
            for (ConfigCategory category : categories) for (OptionGroup group : category.groups) group.options.forEach(Option::apply);
            saveFunction.run();
        }

        @Override
        public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
            super.method_25394(context, mouseX, mouseY, delta);
            for (Label label : labels) context.method_27535(field_22793, label.text(), 10, label.y(), 0xFFFFFF);
        }

        @Override
        public void method_25419() {
            field_22787.method_1507(parent);
        }
    }
}
