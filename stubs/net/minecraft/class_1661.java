// Stand-in for Minecraft's PlayerInventory (class_1661): the hotbar and its selected slot.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 {
    public final List<class_1799> field_7547 = new ArrayList<>(Collections.nCopies(9, new class_1799(class_1802.field_8162)));
    public int field_7545;
}
