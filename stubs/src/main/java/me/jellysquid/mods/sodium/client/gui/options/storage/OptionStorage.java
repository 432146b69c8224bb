// Stand-in for Sodium's OptionStorage: where a page's options read and write, saved after Apply.
package me.jellysquid.mods.sodium.client.gui.options.storage;

public interface OptionStorage<T> {
    T getData();

    void save();
}
