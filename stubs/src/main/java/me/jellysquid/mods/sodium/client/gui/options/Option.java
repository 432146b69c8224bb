// Stand-in for Sodium's Option: a setting shown on a video settings page, changed and then applied.
package me.jellysquid.mods.sodium.client.gui.options;

import me.jellysquid.mods.sodium.client.gui.options.storage.OptionStorage;
import net.minecraft.class_2561;

public interface Option<T> {
    class_2561 getName();

    T getValue();

    void setValue(T value);

    boolean hasChanged();

    void applyChanges();

    OptionStorage<?> getStorage();
}
