/*
 * Registers a listener that appends a newly built Advanced Render page to the options page list.
 */
package com.fenlenex.integration.sodium;

import toni.sodiumoptionsapi.api.OptionGUIConstruction;

public class FenlenexSodiumIntegration {
    
    public static void init() {
        OptionGUIConstruction.EVENT.register(pages -> {
            pages.add(new FenlenexAdvancedRenderPage());
        });
    }
}
