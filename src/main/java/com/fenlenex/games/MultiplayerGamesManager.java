/*
 * Keeps named game sessions in a static in-memory map and exposes them through one Brigadier
 * command tree with create, join, leave, list and delete branches. Each branch reads the word
 * argument "name", looks that name up in activeGames and then changes or reports the session's
 * player map through GameSession. Create and delete add their own requires check, method_9259(2),
 * on top of the root's method_9259(0). A branch returns 1 when it acts and 0 when it refuses or
 * finds nothing.
 */
package com.fenlenex.games;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class MultiplayerGamesManager {
    /**
     * Keyed by the name the user chooses, not the generated ID, so names are unique but IDs are
     * never checked for clashes. Because it is a HashMap, list prints games in no set order.
     */
    private static final Map<String, GameSession> activeGames = new HashMap<>();
    private static final Random random = new Random();

    public static void registerCommands(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("fenlenex-games")
            .requires(source -> source.method_9259(0))
            .then(class_2170.method_9247("create")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("name", StringArgumentType.word())
                    .executes(context -> {
                        String name = StringArgumentType.getString(context, "name");
                        class_3222 player = context.getSource().method_9207();

                        // The duplicate check runs before an ID is generated, so a refused create
                        // changes nothing.
                        if (activeGames.containsKey(name)) {
                            context.getSource().method_9226(() -> class_2561.method_43470("\u00a7c[Fenlenex] A game with that name already exists!"), false);
                            return 0;
                        }

                        String gameId = generateGameId();
                        // The creator is stored as host and added as the first member, so a new
                        // game starts with 1 of its 16 slots filled.
                        GameSession session = new GameSession(gameId, name, player.method_5845(), 16);
                        session.addPlayer(player.method_5845(), player.method_5477().getString());
                        activeGames.put(name, session);

                        context.getSource().method_9226(() -> class_2561.method_43470("\u00a76[Fenlenex] \u00a7aGame '" + name + "' created! ID: " + gameId), false);
                        return 1;
                    })))
            .then(class_2170.method_9247("join")
                .then(class_2170.method_9244("name", StringArgumentType.word())
                    .executes(context -> {
                        String name = StringArgumentType.getString(context, "name");
                        class_3222 player = context.getSource().method_9207();

                        GameSession session = activeGames.get(name);
                        if (session == null) {
                            context.getSource().method_9226(() -> class_2561.method_43470("\u00a7c[Fenlenex] Game not found!"), false);
                            return 0;
                        }

                        // This check runs before addPlayer, which would otherwise drop the join
                        // without any sign while the success message still went out. A member who
                        // is already in a full game is refused here too.
                        if (session.isFull()) {
                            context.getSource().method_9226(() -> class_2561.method_43470("\u00a7c[Fenlenex] Game is full!"), false);
                            return 0;
                        }

                        // Joining again under the same method_5845() key only overwrites the
                        // stored name and does not take a second slot.
                        session.addPlayer(player.method_5845(), player.method_5477().getString());
                        context.getSource().method_9226(() -> class_2561.method_43470("\u00a76[Fenlenex] \u00a7aJoined game '" + name + "'!"), false);
                        return 1;
                    })))
            .then(class_2170.method_9247("leave")
                .then(class_2170.method_9244("name", StringArgumentType.word())
                    .executes(context -> {
                        String name = StringArgumentType.getString(context, "name");
                        class_3222 player = context.getSource().method_9207();

                        GameSession session = activeGames.get(name);
                        if (session == null) {
                            context.getSource().method_9226(() -> class_2561.method_43470("\u00a7c[Fenlenex] Game not found!"), false);
                            return 0;
                        }

                        // Removing a player who is not a member does nothing, but the success
                        // message is still sent. The session stays in the map when it empties or
                        // when the host leaves; only delete removes it.
                        session.removePlayer(player.method_5845());
                        context.getSource().method_9226(() -> class_2561.method_43470("\u00a76[Fenlenex] \u00a7aLeft game '" + name + "'"), false);
                        return 1;
                    })))
            .then(class_2170.method_9247("list")
                .executes(context -> {
                    if (activeGames.isEmpty()) {
                        context.getSource().method_9226(() -> class_2561.method_43470("\u00a76[Fenlenex] \u00a77No active games"), false);
                        return 0;
                    }

                    context.getSource().method_9226(() -> class_2561.method_43470("\u00a76[Fenlenex] \u00a7eActive Games:"), false);
                    for (Map.Entry<String, GameSession> entry : activeGames.entrySet()) {
                        GameSession session = entry.getValue();
                        // entry and session are new on each pass of the loop, so each lambda
                        // captures its own game. maxPlayers is private to GameSession, yet
                        // readable here because a nested class's private members are visible to
                        // its enclosing class.
                        context.getSource().method_9226(() -> class_2561.method_43470("\u00a77  " + entry.getKey() + " - " + session.getPlayerCount() + "/" + session.maxPlayers + " players"), false);
                    }
                    return 1;
                }))
            .then(class_2170.method_9247("delete")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("name", StringArgumentType.word())
                    .executes(context -> {
                        String name = StringArgumentType.getString(context, "name");

                        // remove() returns the previous value, so this single call both deletes
                        // the game and tells whether the name existed.
                        if (activeGames.remove(name) != null) {
                            context.getSource().method_9226(() -> class_2561.method_43470("\u00a76[Fenlenex] \u00a7aGame '" + name + "' deleted"), false);
                            return 1;
                        }

                        context.getSource().method_9226(() -> class_2561.method_43470("\u00a7c[Fenlenex] Game not found!"), false);
                        return 0;
                    }))));
    }

    private static String generateGameId() {
        // nextInt(65535) yields 0..65534, and %04X pads each half to four uppercase hex digits.
        // For example, 255 and 4096 give "00FF-1000", and the highest possible half is FFFE.
        return String.format("%04X-%04X", random.nextInt(65535), random.nextInt(65535));
    }

    /**
     * Holds one game's members in join order, mapping each player key to a display name, capped at
     * maxPlayers.
     */
    public static class GameSession {
        private final String id;
        private final String name;
        private final String hostUuid;
        private final int maxPlayers;
        private final Map<String, String> players = new LinkedHashMap<>();

        public GameSession(String id, String name, String hostUuid, int maxPlayers) {
            this.id = id;
            this.name = name;
            this.hostUuid = hostUuid;
            this.maxPlayers = maxPlayers;
        }

        public void addPlayer(String uuid, String name) {
            // Putting a key that is already present replaces its name without growing the map, but
            // once the game is full even such a put is skipped.
            if (players.size() < maxPlayers) {
                players.put(uuid, name);
            }
        }

        public void removePlayer(String uuid) {
            players.remove(uuid);
        }

        public boolean isFull() {
            // With the cap of 16 set by create, this becomes true once the sixteenth distinct
            // member is added.
            return players.size() >= maxPlayers;
        }

        public int getPlayerCount() {
            return players.size();
        }

        public String getId() { return id; }
        public String getName() { return name; }
    }
}
