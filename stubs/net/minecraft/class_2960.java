// Stand-in for Minecraft's Identifier (class_2960): namespace and path, checked as the game checks them.
package net.minecraft;

public record class_2960(String method_12836, String method_12832) {
    public static class_2960 method_60655(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*")) {
            throw new class_151("Non [a-z0-9_.-] character in namespace or path of location: " + namespace + ":" + path);
        }
        return new class_2960(namespace, path);
    }

    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? method_60655("minecraft", id) : method_60655(colon == 0 ? "minecraft" : id.substring(0, colon), id.substring(colon + 1));
    }

    public static class_2960 method_12829(String id) {
        try {
            return method_60654(id);
        } catch (class_151 e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return method_12836 + ":" + method_12832;
    }
}
