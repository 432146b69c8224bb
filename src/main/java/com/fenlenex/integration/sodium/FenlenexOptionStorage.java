package com.fenlenex.integration.sodium;

import com.fenlenex.config.FenlenexConfig;

import me.jellysquid.mods.sodium.client.gui.options.storage.OptionStorage;

/**
 * Storage behind the Advanced Render page: the options read and write the shared config instance,
 * and Sodium's save after Apply writes config/fenlenex.json.
 */
public class FenlenexOptionStorage implements OptionStorage<FenlenexConfig> {

    @Override
    public FenlenexConfig getData() {
        return FenlenexConfig.getInstance();
    }

    @Override
    public void save() {
        getData().save();
    }
}
