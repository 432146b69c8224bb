// Stand-in for Mod Menu's ModMenuApi, the type of the "modmenu" entrypoint.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    /** A mod without a settings screen answers with a factory that gives none. */
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
