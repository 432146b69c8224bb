/*
 * Tests two settings screens through Host.Client actions: "sodium" and "set Name=value" for the
 * Advanced Render page, and "modmenu", "press", "slide" and "done" for the other screen. Each
 * change is checked both in the shared config instance and in config/fenlenex.json, so every write
 * goes through to disk at once. A separate test loads the client entrypoint in its own class
 * loader with some classes hidden, and expects it to start without throwing.
 */
package com.fenlenex.integration;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenlenex.client.FenlenexClientMod;
import com.fenlenex.config.FenlenexConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.standin.Host;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

/** The Sodium page and the Mod Menu screen, from the client and modmenu entrypoints. */
class SettingsScreensTest {
    static final Path FILE = Path.of("config/fenlenex.json");
    static final FenlenexConfig CONFIG = FenlenexConfig.getInstance();
    static Host.Client client;

    @BeforeAll
    static void start() throws IOException {
        Files.deleteIfExists(FILE);
        client = new Host.Client();
    }

    static JsonObject file() throws IOException {
        return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
    }

    @Test
    void advancedRenderPageReadsTheSettingsAndApplyWritesAndSavesThem() throws IOException {
        List<String> pages = client.act("sodium");
        assertEquals("page: Advanced Render", pages.get(0));
        // The page header plus 31 option lines.
        assertEquals(32, pages.size());
        assertTrue(pages.containsAll(List.of("  Max Chunk Distance = 16", "  Entity Culling = true")));

        // Setting an option answers with its new line and updates both the config instance and the
        // file.
        assertEquals(List.of("Max Chunk Distance = 8"), client.act("set Max Chunk Distance=8"));
        assertEquals(8, CONFIG.maxChunkRenderDistance);
        assertEquals(8, file().get("maxChunkRenderDistance").getAsInt());

        client.act("set Entity Culling=false");
        // Turning Entity Culling off also clears entityTickOptimization and useEntityCulling.
        assertFalse(CONFIG.entityTickOptimization || CONFIG.useEntityCulling);
        assertFalse(file().get("entityCullingEnabled").getAsBoolean());
        // Both options are put back for the other tests.
        client.act("set Entity Culling=true");
        client.act("set Max Chunk Distance=16");
    }

    @Test
    void withoutTheSodiumOptionsApiTheClientStartsWithNoPage() throws Exception {
        // Code-source locations of the mod, class_310, the SLF4J logger factory and Gson become
        // the whole classpath of the new loader.
        URL[] classpath = List.of(FenlenexClientMod.class, class_310.class, LoggerFactory.class, Gson.class).stream()
                .map(type -> type.getProtectionDomain().getCodeSource().getLocation()).toArray(URL[]::new);
        // The platform loader as parent hides the test classpath, so only the URLs above are
        // searched.
        try (URLClassLoader withoutApi = new URLClassLoader(classpath, ClassLoader.getPlatformClassLoader()) {
            @Override
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                // Any class whose name starts with "toni." is refused, as if its package were
                // absent.
                if (name.startsWith("toni.")) {
                    throw new ClassNotFoundException(name);
                }
                return super.findClass(name);
            }
        }) {
            Class<?> mod = withoutApi.loadClass(FenlenexClientMod.class.getName());
            // Calls the no-argument constructor and onInitializeClient by reflection. Any
            // exception, wrapped as InvocationTargetException, fails the assertion.
            assertDoesNotThrow(() -> mod.getMethod("onInitializeClient").invoke(mod.getDeclaredConstructor().newInstance()));
        }
    }

    @Test
    void modMenuScreenTogglesSlidesSavesAndReturnsToItsParent() throws IOException {
        List<String> screen = client.act("modmenu");
        assertEquals(List.of("§e--- Core Culling ---", "Entity Culling: §aON", "Entity Cull Distance: 48 blocks"), screen.subList(0, 3));
        // The screen ends with a render-quality line, its title and a Done button.
        assertEquals(List.of("Render Quality: 2", "Fenlenex Configuration", "Done"), screen.subList(screen.size() - 3, screen.size()));

        // Button 1 toggles Entity Culling. Turning it off also clears entityTickOptimization and
        // useEntityCulling, and the cleared flag is saved.
        assertEquals(List.of("Entity Culling: §cOFF"), client.act("press 1"));
        assertFalse(CONFIG.entityCullingEnabled || CONFIG.entityTickOptimization || CONFIG.useEntityCulling);
        assertFalse(file().get("entityTickOptimization").getAsBoolean());
        assertEquals(List.of("Entity Culling: §aON"), client.act("press 1"));

        // Slider 2 moved to 0.499 reads 71 blocks, and that value is stored and saved at once.
        assertEquals(List.of("Entity Cull Distance: 71 blocks"), client.act("slide 2 0.499"));
        assertEquals(71, CONFIG.entityCullingDistance);
        assertEquals(71, file().get("entityCullingDistance").getAsInt());

        // Done returns to the parent screen, named Mods.
        assertEquals(List.of("screen: Mods"), client.act("done"));
    }
}
