// Stand-in for Fabric API's KeyBindingHelper. The stand-in game knows every binding from its
// constructor, as the game does, so there is no controls list to add it to here.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        return keyBinding;
    }
}
