// Stand-in for Minecraft's ResourcePackManager (class_3283): the profiles of every provider; all of them
// (required, or on by default) are enabled, those at the bottom first, then those on top, each by id.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class class_3283 {
    private final Set<class_3285> field_14227;
    private List<class_3288> enabled = List.of();

    public class_3283(class_3285... providers) {
        this.field_14227 = Set.of(providers);
    }

    public void method_14445() {
        TreeMap<String, class_3288> profiles = new TreeMap<>();
        for (class_3285 provider : field_14227) provider.method_14453(profile -> profiles.put(profile.method_14463(), profile));
        List<class_3288> list = new ArrayList<>();
        for (class_3288 profile : profiles.values()) {
            if (profile.position().comp_2334() == class_3288.class_3289.field_14281) list.add(0, profile); else list.add(profile);
        }
        enabled = list;
    }

    public List<class_3288> method_14444() {
        return enabled;
    }
}
