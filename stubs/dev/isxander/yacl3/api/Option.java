// Stand-in for YACL's Option: a name, a binding to the config's field and a controller; the value shown on
// the screen stays pending until it is saved.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.class_2561;

public class Option<T> {
    final class_2561 name;
    final ControllerBuilder<T> controller;
    private final Consumer<T> setter;
    T pending;

    private Option(Builder<T> builder) {
        this.name = builder.name;
        this.setter = builder.setter;
        this.pending = builder.getter.get();
        this.controller = builder.controller.apply(this);
    }

    public static <T> Builder<T> createBuilder() {
        return new Builder<>();
    }

    void apply() {
        setter.accept(pending);
    }

    public static class Builder<T> {
        private class_2561 name;
        private Supplier<T> getter;
        private Consumer<T> setter;
        private Function<Option<T>, ControllerBuilder<T>> controller;

        public Builder<T> name(class_2561 name) {
            this.name = name;
            return this;
        }

        /**
         * The default value is ignored in this stub, so an option cannot be reset to it, unlike
         * YACL, whose binding keeps the default for reset.
         */
        public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
            this.getter = getter;
            this.setter = setter;
            return this;
        }

        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
            this.controller = controller;
            return this;
        }

        public Option<T> build() {
            return new Option<>(this);
        }
    }
}
