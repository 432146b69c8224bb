// Stand-in for the Sodium Options API's event, fired as Sodium builds its video settings pages.
package toni.sodiumoptionsapi.api;

import java.util.List;

import me.jellysquid.mods.sodium.client.gui.options.OptionPage;
import net.fabricmc.fabric.api.event.Event;

@FunctionalInterface
public interface OptionGUIConstruction {
    Event<OptionGUIConstruction> EVENT = new Event<>(listeners -> pages -> {
        for (OptionGUIConstruction listener : listeners) {
            listener.onGUIConstruction(pages);
        }
    });

    void onGUIConstruction(List<OptionPage> pages);
}
