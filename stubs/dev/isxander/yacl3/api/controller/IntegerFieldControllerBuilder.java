// Stand-in for YACL's IntegerFieldControllerBuilder: a whole-number field kept within its range.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public class IntegerFieldControllerBuilder implements ControllerBuilder<Integer> {
    private int min = Integer.MIN_VALUE;
    private int max = Integer.MAX_VALUE;

    public static IntegerFieldControllerBuilder create(Option<Integer> option) {
        // Ignores the option here; YACL binds the built controller to it.
        return new IntegerFieldControllerBuilder();
    }

    public IntegerFieldControllerBuilder range(Integer min, Integer max) {
        this.min = min;
        this.max = max;
        return this;
    }

    @Override
    public Integer parse(String text) {
        try {
            return Math.max(min, Math.min(max, Integer.parseInt(text)));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
