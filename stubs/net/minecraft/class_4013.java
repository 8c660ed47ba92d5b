// Stand-in for Minecraft's SynchronousResourceReloader (class_4013): reloads in the apply stage.
package net.minecraft;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/**
 * Unlike Minecraft, reloading here records nothing on the apply profiler.
 */
public interface class_4013 extends class_3302 {
    void method_14491(class_3300 manager);

    @Override
    default CompletableFuture<Void> method_25931(class_3302.class_4045 synchronizer, class_3300 manager, class_3695 prepareProfiler,
                                                 class_3695 applyProfiler, Executor prepareExecutor, Executor applyExecutor) {
        return synchronizer.method_18352((Void) null).thenRunAsync(() -> method_14491(manager), applyExecutor);
    }
}
