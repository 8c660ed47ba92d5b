// Stand-in for YACL's TickBoxControllerBuilder: a toggle.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public class TickBoxControllerBuilder implements ControllerBuilder<Boolean> {
    public static TickBoxControllerBuilder create(Option<Boolean> option) {
        // Ignores the option here; YACL binds the tick box controller to it.
        return new TickBoxControllerBuilder();
    }
}
