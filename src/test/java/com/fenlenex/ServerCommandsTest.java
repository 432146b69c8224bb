/*
 * Tests the server commands and the config file config/fenlenex.json, sending command lines
 * through the dispatcher that Host.startServer returns. Each line begins with a source name and a
 * permission level: "guest 1" fails where "op 2" succeeds. The dispatcher, FenlenexMod.CONFIG and
 * the file are shared by all tests, so each test puts back what it changes. After each test, every
 * game a test may have created is deleted.
 */
package com.fenlenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.standin.Host;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_7157;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The server side as the stand-in server starts it, in a scratch working folder. */
class ServerCommandsTest {
    static final Path FILE = Path.of("config/fenlenex.json");
    static CommandDispatcher<class_2168> dispatcher;

    @BeforeAll
    static void start() throws IOException {
        // Deleting the file before startup makes the server write a fresh one, which the first
        // test then inspects.
        Files.deleteIfExists(FILE);
        dispatcher = Host.startServer();
    }

    @AfterEach
    void deleteGames() {
        // Deleting a name that does not exist only reports "Game not found!", so all three names
        // can be cleared after every test.
        for (String name : List.of("arena", "duel", "crowd")) {
            run("op 2 fenlenex-games delete " + name);
        }
    }

    /**
     * Feedback and syntax errors both come back as plain lines, so tests compare whole lists of
     * output.
     */
    static List<String> run(String line) {
        return Host.runCommand(dispatcher, line);
    }

    static JsonObject file() throws IOException {
        return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
    }

    @Test
    void missingFileIsWrittenWithEveryDefaultAndDistanceLoadsClamped() throws IOException {
        JsonObject json = file();
        // The file holds 37 keys, and savedViewDistance is not among them.
        assertEquals(37, json.size());
        assertEquals(16, json.get("maxChunkRenderDistance").getAsInt());
        assertTrue(json.get("multiplayerOptimizationEnabled").getAsBoolean());
        assertFalse(json.has("savedViewDistance"));

        // Loading clamps the distance to between 2 and 32: 0 loads as 2, and 40 loads as 32.
        Files.writeString(FILE, "{\"maxChunkRenderDistance\": 0}");
        FenlenexMod.CONFIG.load();
        assertEquals(2, FenlenexMod.CONFIG.maxChunkRenderDistance);
        Files.writeString(FILE, "{\"maxChunkRenderDistance\": 40}");
        FenlenexMod.CONFIG.load();
        assertEquals(32, FenlenexMod.CONFIG.maxChunkRenderDistance);
        // Each of these is empty, truncated, an array, or has a string where a number belongs.
        // Load keeps the value already in memory (32, from the previous load) and writes it back
        // to the file.
        for (String unreadable : List.of("", "{\"maxChunkRenderDistance\": 8", "[8]", "{\"maxChunkRenderDistance\": \"eight\"}")) {
            Files.writeString(FILE, unreadable);
            FenlenexMod.CONFIG.load();
            assertEquals(32, file().get("maxChunkRenderDistance").getAsInt(), unreadable);
        }
        // With the file gone and the field reset to 16, load leaves a fresh file for the later
        // tests.
        Files.delete(FILE);
        FenlenexMod.CONFIG.maxChunkRenderDistance = 16;
        FenlenexMod.CONFIG.load();
    }

    @Test
    void statusListsTheSixFlagsToAnyone() {
        // A level-0 source sees a header and one line per flag.
        assertEquals(List.of("§6[Fenlenex] §aStatus:",
                "§7  Mob Culling: §aON",
                "§7  Entity Culling: §aON",
                "§7  Particle Culling: §aON",
                "§7  Block Lightning: §aON",
                "§7  Chunk Loading Optimization: §aON",
                "§7  Entity Tick Optimization: §aON"), run("guest 0 fenlenex status"));
    }

    @Test
    void reloadRereadsTheEditedFileAtLevelTwoOnly() throws IOException {
        // The file text is kept so the edit can be undone at the end.
        String saved = Files.readString(FILE);
        Files.writeString(FILE, "{\"entityCullingEnabled\": false}");
        // A level-1 source cannot see the reload node, so the dispatcher reports a bad argument
        // rather than a permission error.
        assertEquals(List.of("Incorrect argument for command at: reload"), run("guest 1 fenlenex reload"));
        assertEquals("§7  Entity Culling: §aON", run("guest 0 fenlenex status").get(2));

        assertEquals(List.of("§6[Fenlenex] §aConfiguration reloaded!"), run("op 2 fenlenex reload"));
        assertEquals("§7  Entity Culling: §cOFF", run("guest 0 fenlenex status").get(2));
        Files.writeString(FILE, saved);
        run("op 2 fenlenex reload");
    }

    @Test
    void toggleFlipsSavesAndReportsEachCulling() throws IOException {
        // Toggle has the same level-2 requirement, so a level-0 source gets a bad argument.
        assertEquals(List.of("Incorrect argument for command at: toggle"), run("guest 0 fenlenex toggle mobculling"));
        String[][] toggles = {{"mobculling", "Mob Culling", "mobCullingEnabled"},
                {"entityculling", "Entity Culling", "entityCullingEnabled"},
                {"particleculling", "Particle Culling", "particleCullingEnabled"}};
        for (String[] toggle : toggles) {
            // Each flag starts ON, so the first toggle reports OFF and writes false to the file at
            // once. The second toggle, at level 4, restores true.
            assertEquals(List.of("§6[Fenlenex] §7" + toggle[1] + ": §cOFF"), run("op 2 fenlenex toggle " + toggle[0]));
            assertFalse(file().get(toggle[2]).getAsBoolean());
            assertEquals(List.of("§6[Fenlenex] §7" + toggle[1] + ": §aON"), run("op 4 fenlenex toggle " + toggle[0]));
            assertTrue(file().get(toggle[2]).getAsBoolean());
        }
        // The toggle node has no command of its own, so stopping there is reported as incomplete.
        assertEquals(List.of("Unknown or incomplete command: fenlenex toggle"), run("op 2 fenlenex toggle"));
    }

    @Test
    void createNeedsLevelTwoAndAFreeName() {
        assertEquals(List.of("Incorrect argument for command at: create"), run("alex 1 fenlenex-games create arena"));
        String created = run("alex 2 fenlenex-games create arena").get(0);
        // The ID is two groups of four uppercase hex digits.
        assertTrue(created.matches("§6\\[Fenlenex] §aGame 'arena' created! ID: [0-9A-F]{4}-[0-9A-F]{4}"), created);
        // Names are unique across creators: sam cannot reuse alex's name.
        assertEquals(List.of("§c[Fenlenex] A game with that name already exists!"), run("sam 2 fenlenex-games create arena"));
        // The creator already counts as one player.
        assertEquals(List.of("§7  arena - 1/16 players"), run("sam 0 fenlenex-games list").subList(1, 2));
    }

    @Test
    void joinFindsTheGameAndStopsAtSixteenPlayers() {
        assertEquals(List.of("§c[Fenlenex] Game not found!"), run("sam 0 fenlenex-games join crowd"));
        // The creator host joins its own game and gets "Joined" without being counted twice. host
        // plus player2 to player16 makes 16, so "late" finds the game full.
        run("host 2 fenlenex-games create crowd");
        assertEquals(List.of("§6[Fenlenex] §aJoined game 'crowd'!"), run("host 0 fenlenex-games join crowd"));
        for (int i = 2; i <= 16; i++) {
            assertEquals(List.of("§6[Fenlenex] §aJoined game 'crowd'!"), run("player" + i + " 0 fenlenex-games join crowd"));
        }
        assertEquals(List.of("§c[Fenlenex] Game is full!"), run("late 0 fenlenex-games join crowd"));
        assertEquals(List.of("§7  crowd - 16/16 players"), run("late 0 fenlenex-games list").subList(1, 2));
    }

    @Test
    void leaveRemovesThePlayerAndKeepsTheGame() {
        assertEquals(List.of("§c[Fenlenex] Game not found!"), run("sam 0 fenlenex-games leave duel"));
        run("alex 2 fenlenex-games create duel");
        run("sam 0 fenlenex-games join duel");
        // Leaving twice reports success both times. The game stays, with sam as its only player,
        // even though the creator has left.
        assertEquals(List.of("§6[Fenlenex] §aLeft game 'duel'"), run("alex 0 fenlenex-games leave duel"));
        assertEquals(List.of("§6[Fenlenex] §aLeft game 'duel'"), run("alex 0 fenlenex-games leave duel"));
        assertEquals(List.of("§7  duel - 1/16 players"), run("sam 0 fenlenex-games list").subList(1, 2));
    }

    @Test
    void listSaysWhenNoGameIsActive() {
        assertEquals(List.of("§6[Fenlenex] §7No active games"), run("sam 0 fenlenex-games list"));
        run("alex 2 fenlenex-games create arena");
        assertEquals(List.of("§6[Fenlenex] §eActive Games:", "§7  arena - 1/16 players"), run("sam 0 fenlenex-games list"));
    }

    @Test
    void deleteNeedsLevelTwoAndAnExistingGame() {
        run("alex 2 fenlenex-games create arena");
        // Being the creator is not enough; delete needs level 2.
        assertEquals(List.of("Incorrect argument for command at: delete"), run("alex 0 fenlenex-games delete arena"));
        assertEquals(List.of("§6[Fenlenex] §aGame 'arena' deleted"), run("op 2 fenlenex-games delete arena"));
        assertEquals(List.of("§c[Fenlenex] Game not found!"), run("op 2 fenlenex-games delete arena"));
    }

    @Test
    void gamesCommandsAreLeftOutWhileMultiplayerOptimizationIsOff() {
        // Registering into a new dispatcher while the flag is false shows that the games commands
        // are chosen at registration. Turning the flag back on afterwards does not add them.
        CommandDispatcher<class_2168> without = new CommandDispatcher<>();
        FenlenexMod.CONFIG.multiplayerOptimizationEnabled = false;
        CommandRegistrationCallback.EVENT.invoker().register(without, new class_7157(), class_2170.class_5364.field_25420);
        FenlenexMod.CONFIG.multiplayerOptimizationEnabled = true;
        assertEquals(List.of("Unknown command at: fenlenex-games"), Host.runCommand(without, "op 2 fenlenex-games list"));
        // The status command is still registered: a header plus six lines.
        assertEquals(7, Host.runCommand(without, "op 2 fenlenex status").size());
    }
}
