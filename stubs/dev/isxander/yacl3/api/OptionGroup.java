// Stand-in for YACL's OptionGroup: a named group of options, which may be folded.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2561;

public class OptionGroup {
    final class_2561 name;
    final List<Option<?>> options;
    boolean collapsed;

    private OptionGroup(Builder builder) {
        this.name = builder.name;
        this.options = builder.options;
        this.collapsed = builder.collapsed;
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    public static class Builder {
        private class_2561 name;
        private final List<Option<?>> options = new ArrayList<>();
        private boolean collapsed;

        public Builder name(class_2561 name) {
            this.name = name;
            return this;
        }

        public Builder option(Option<?> option) {
            options.add(option);
            return this;
        }

        public Builder collapsed(boolean collapsed) {
            this.collapsed = collapsed;
            return this;
        }

        public OptionGroup build() {
            return new OptionGroup(this);
        }
    }
}
