// Stand-in for Minecraft's ResourcePack (class_3262): here, a folder (or a jar's root) holding assets/<namespace>/...
package net.minecraft;

import java.nio.file.Path;

public interface class_3262 {
    Path root();
}
