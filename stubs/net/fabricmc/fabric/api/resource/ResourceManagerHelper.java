// Stand-in for Fabric API's ResourceManagerHelper: the client runs the registered listeners at each resource reload.
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_3264;

public interface ResourceManagerHelper {
    List<IdentifiableResourceReloadListener> CLIENT_LISTENERS = new ArrayList<>();

    static ResourceManagerHelper get(class_3264 type) {
        return CLIENT_LISTENERS::add;
    }

    void registerReloadListener(IdentifiableResourceReloadListener listener);
}
