// Stand-in for YACL's ControllerBuilder: how an option is edited.
package dev.isxander.yacl3.api.controller;

public interface ControllerBuilder<T> {
    /** The value that a text typed into the option's field stands for, kept within its range; null for no number. */
    default T parse(String text) {
        return null;
    }
}
