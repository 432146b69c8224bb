// Stand-in for Brigadier's Message (com.mojang:brigadier is served by no reachable registry).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
