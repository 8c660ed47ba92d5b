// Stand-in for YACL's ConfigCategory: its name and groups, the options given to the category itself forming
// the first, unnamed group.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2561;

public class ConfigCategory {
    final class_2561 name;
    final List<OptionGroup> groups;

    private ConfigCategory(Builder builder) {
        this.name = builder.name;
        this.groups = builder.groups;
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    public static class Builder {
        private class_2561 name;
        private final OptionGroup.Builder root = OptionGroup.createBuilder();
        private final List<OptionGroup> groups = new ArrayList<>(List.of(root.build()));

        public Builder name(class_2561 name) {
            this.name = name;
            return this;
        }

        public Builder option(Option<?> option) {
            root.option(option);
            return this;
        }

        public Builder group(OptionGroup group) {
            groups.add(group);
            return this;
        }

        /**
         * Builds even without a name here; YACL's builder rejects a missing name.
         */
        public ConfigCategory build() {
            return new ConfigCategory(this);
        }
    }
}
