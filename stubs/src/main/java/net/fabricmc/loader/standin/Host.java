// Stand-in for the host program that loads Fenlenex: a Fabric dedicated server, or a Fabric game
// client, doing their part for the mod and no more. It creates the entrypoints that fabric.mod.json
// on the classpath names, then takes one line of standard input at a time (see README.md):
//   server: PLAYER LEVEL COMMAND...   runs COMMAND as that player at that permission level
//   client: key | tick [N] | frame | view N | modmenu | press ROW | slide ROW POS | done | sodium | set NAME=VALUE
package net.fabricmc.loader.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.jellysquid.mods.sodium.client.gui.options.Option;
import me.jellysquid.mods.sodium.client.gui.options.OptionGroup;
import me.jellysquid.mods.sodium.client.gui.options.OptionPage;
import me.jellysquid.mods.sodium.client.gui.options.storage.OptionStorage;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1657;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_7157;
import org.spongepowered.asm.mixin.MixinEnvironment;
import toni.sodiumoptionsapi.api.OptionGUIConstruction;

public final class Host {
    /** GLFW_KEY_K, the key the mod binds its HUD toggle to. */
    private static final int KEY_K = 75;

    private Host() {
    }

    public static void main(String[] args) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        boolean client = args.length > 0 && args[0].equals("client");
        Client game = client ? new Client() : null;
        CommandDispatcher<class_2168> dispatcher = client ? null : startServer();
        if (MixinService.transformerFactory != null) {
            // The game would load every mixin target by now: load the rest, and have Mixin check
            // that each mixin was applied.
            MixinEnvironment.getCurrentEnvironment().audit();
        }
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.isBlank()) {
                    (client ? game.act(line) : runCommand(dispatcher, line)).forEach(System.out::println);
                }
            } catch (RuntimeException e) {
                // As the game does with a command that fails unexpectedly: report it and go on.
                System.out.println("error: " + e);
            }
        }
    }

    /** The classes named under key in every fabric.mod.json on the classpath, created as the loader does. */
    static <T> List<T> entrypoints(String key, Class<T> type) {
        List<T> created = new ArrayList<>();
        try {
            for (URL url : Collections.list(Host.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                    if (entrypoints == null || !entrypoints.has(key)) {
                        continue;
                    }
                    for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
                        // Each value is taken as a class name only; Fabric Loader also accepts
                        // Class::member references and a per-entry language adapter, which this
                        // ignores.
                        String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                        created.add(Class.forName(name).asSubclass(type).getDeclaredConstructor().newInstance());
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create the " + key + " entrypoints", e);
        }
        return created;
    }

    // ---- server ----

    private static final class_3218 WORLD = new class_3218();

    /** Starts the server side: the server entrypoints, then command registration. */
    public static CommandDispatcher<class_2168> startServer() {
        for (DedicatedServerModInitializer mod : entrypoints("server", DedicatedServerModInitializer.class)) {
            mod.onInitializeServer();
        }
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.field_25420);
        return dispatcher;
    }

    /** Runs "PLAYER LEVEL COMMAND..." and returns the feedback, or the error, line by line. */
    public static List<String> runCommand(CommandDispatcher<class_2168> dispatcher, String line) {
        String[] words = line.trim().split("\\s+", 3);
        List<String> out = new ArrayList<>();
        if (words.length < 3 || !words[1].matches("\\d+")) {
            out.add("usage: PLAYER LEVEL COMMAND...");
            return out;
        }
        class_2168 source = new class_2168(new class_3222(WORLD, words[0]), Integer.parseInt(words[1]), out::add);
        try {
            dispatcher.execute(words[2], source);
        } catch (CommandSyntaxException e) {
            out.add(e.getMessage());
        }
        return out;
    }

    // ---- client ----

    /** The game client with a world and a player, after the client entrypoints have run. */
    public static final class Client {
        public final class_310 game;
        private final List<ModMenuApi> modMenus;
        private List<OptionPage> pages = new ArrayList<>();

        public Client() {
            class_638 world = new class_638();
            class_1657 player = new class_1657(world, "Player");
            world.method_8649(player);
            game = new class_310(world, player);
            for (ClientModInitializer mod : entrypoints("client", ClientModInitializer.class)) {
                mod.onInitializeClient();
            }
            modMenus = entrypoints("modmenu", ModMenuApi.class);
        }

        /** One host action; returns what it printed. */
        public List<String> act(String line) {
            String[] words = line.trim().split("\\s+");
            List<String> out = new ArrayList<>();
            switch (words[0]) {
                case "key" -> class_304.method_1420(KEY_K);
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                        // Only the end-of-tick listeners run here; the game runs its own tick work
                        // before firing them.
                        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(game);
                    }
                    out.add("view distance: " + game.field_1690.method_42503().method_41753());
                }
                case "frame" -> out.addAll(game.method_1523().drawn);
                case "view" -> {
                    game.field_1690.method_42503().method_41748(Integer.parseInt(words[1]));
                    out.add("view distance: " + game.field_1690.method_42503().method_41753());
                }
                case "modmenu" -> {
                    class_437 parent = new class_437(class_2561.method_43470("Mods"));
                    // Always opens the first modmenu entrypoint's screen, where Mod Menu opens the
                    // screen of the mod the user picks.
                    game.method_1507(modMenus.get(0).getModConfigScreenFactory().create(parent));
                    out.addAll(game.method_1523().drawn);
                }
                case "press", "slide" -> {
                    class_339 widget = row(Integer.parseInt(words[1]));
                    if (widget instanceof class_357 slider && words.length > 2) {
                        slider.method_25347(Double.parseDouble(words[2]));
                    } else if (widget instanceof class_4185 button) {
                        button.method_25306();
                    }
                    class_332 context = new class_332();
                    widget.method_25394(context, 0, 0, 1.0f);
                    out.addAll(context.drawn);
                }
                case "done" -> {
                    for (class_364 child : List.copyOf(game.field_1755.method_25396())) {
                        if (child instanceof class_4185 button && button.method_25369().getString().equals("Done")) {
                            button.method_25306();
                        }
                    }
                    out.add("screen: " + (game.field_1755 == null ? "none" : game.field_1755.method_25440().getString()));
                }
                case "sodium" -> {
                    // Starts empty, so only pages the listeners add are shown, without Sodium's
                    // own pages.
                    pages = new ArrayList<>();
                    OptionGUIConstruction.EVENT.invoker().onGUIConstruction(pages);
                    for (OptionPage page : pages) {
                        out.add("page: " + page.getName().getString());
                        for (OptionGroup group : page.getGroups()) {
                            for (Option<?> option : group.getOptions()) {
                                out.add("  " + option.getName().getString() + " = " + option.getValue());
                            }
                        }
                    }
                }
                case "set" -> out.add(set(line.trim().substring(3).trim()));
                default -> out.add("unknown action: " + words[0]);
            }
            return out;
        }

        /** The widget on row N (from 0) of the open screen's list. */
        private class_339 row(int index) {
            for (class_364 child : game.field_1755.method_25396()) {
                if (child instanceof class_4265<?> list) {
                    return (class_339) list.method_25396().get(index).method_25396().get(0);
                }
            }
            throw new IllegalStateException("The open screen has no list");
        }

        private List<Option<?>> options() {
            List<Option<?>> options = new ArrayList<>();
            for (OptionPage page : pages) {
                for (OptionGroup group : page.getGroups()) {
                    options.addAll(group.getOptions());
                }
            }
            return options;
        }

        /** Sets NAME=VALUE on the pages built last, then applies as Sodium's Apply button does. */
        @SuppressWarnings("unchecked")
        private String set(String assignment) {
            String[] parts = assignment.split("=", 2);
            for (Option<?> found : options()) {
                if (parts.length == 2 && found.getName().getString().equals(parts[0].trim())) {
                    Option<Object> option = (Option<Object>) found;
                    String value = parts[1].trim();
                    option.setValue(option.getValue() instanceof Boolean ? Boolean.parseBoolean(value) : Integer.valueOf(value));
                    // Sodium's Apply also gathers each changed option's flags, such as a renderer
                    // reload, and acts on them; no flags are kept here.
                    Set<OptionStorage<?>> dirty = new HashSet<>();
                    for (Option<?> changed : options()) {
                        if (changed.hasChanged()) {
                            changed.applyChanges();
                            dirty.add(changed.getStorage());
                        }
                    }
                    dirty.forEach(OptionStorage::save);
                    return option.getName().getString() + " = " + option.getValue();
                }
            }
            return "no option: " + assignment;
        }
    }
}
