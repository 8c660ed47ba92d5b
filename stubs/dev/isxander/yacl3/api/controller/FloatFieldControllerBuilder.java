// Stand-in for YACL's FloatFieldControllerBuilder: a number field kept within its range.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public class FloatFieldControllerBuilder implements ControllerBuilder<Float> {
    private float min = -Float.MAX_VALUE;
    private float max = Float.MAX_VALUE;

    public static FloatFieldControllerBuilder create(Option<Float> option) {
        // Ignores the option here; YACL binds the built controller to it.
        return new FloatFieldControllerBuilder();
    }

    public FloatFieldControllerBuilder range(Float min, Float max) {
        this.min = min;
        this.max = max;
        return this;
    }

    @Override
    public Float parse(String text) {
        try {
            return Math.max(min, Math.min(max, Float.parseFloat(text)));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
