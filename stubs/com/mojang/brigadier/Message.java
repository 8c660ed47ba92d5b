// Stand-in for Brigadier's Message (no reachable registry serves Brigadier).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
