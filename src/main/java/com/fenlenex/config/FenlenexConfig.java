/*
 * Keeps the mod's settings in one shared object and moves them between its public fields and a
 * pretty-printed JSON file. load() reads the file into the fields through getBoolean and getInt,
 * falling back to a default for each key, and save() copies every field into a JsonObject and
 * rewrites the file. getInstance() only builds the object from the field initializers, so load()
 * must run before the settings reflect the file. When the file is missing or unreadable, load()
 * writes the current field values back to disk, so the file exists afterwards unless writing
 * fails.
 */
package com.fenlenex.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds every setting as a public field and persists them to config/fenlenex.json. The JSON keys
 * match the field names and are listed by hand in both load() and save(). A new setting therefore
 * needs an entry in each, and the default passed in load() must match the field initializer.
 */
public class FenlenexConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("fenlenex-config");
    /**
     * Set by the first getInstance() call and returned by every later one; nothing in this class
     * resets or replaces it.
     */
    private static FenlenexConfig instance;
    /**
     * Pretty printing is the only builder option, so save() writes one indented key per line
     * instead of a single compact line.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * A relative path, resolved against the process's working directory; save() creates its parent
     * folder before writing.
     */
    private static final File CONFIG_FILE = new File("config/fenlenex.json");

    // Entity Culling
    public boolean entityCullingEnabled = true;
    public boolean mobCullingEnabled = true;
    public boolean particleCullingEnabled = true;
    public boolean blockLightningEnabled = true;
    public boolean entityTickOptimization = true;
    public int entityCullingDistance = 48;
    public int mobCullingDistance = 64;
    public int particleCullingDistance = 32;

    // Chunk loading
    public boolean chunkDistanceCapEnabled = false;
    public int maxChunkRenderDistance = 16;
    public boolean distanceHorizonEnabled = false;
    public int distanceHorizon = 256;
    public boolean chunkLoadingOptimization = true;

    // Multiplayer
    public boolean playerCullingEnabled = false;
    public int playerCullingDistance = 96;
    public boolean serverPingCullingEnabled = false;
    public int serverPingCullingDistance = 80;
    public boolean nameplateCullingEnabled = true;
    public int nameplateCullingDistance = 48;

    // Rendering distances
    public boolean itemEntityCullingEnabled = true;
    public int itemEntityCullingDistance = 32;
    public boolean blockEntityCullingEnabled = true;
    public int blockEntityCullingDistance = 48;
    public boolean shadowCullingEnabled = true;
    public int shadowCullingDistance = 24;
    public boolean soundCullingEnabled = false;
    public int soundCullingDistance = 48;

    // Redstone & world
    public boolean redstoneCullingEnabled = false;
    public int redstoneCullingDistance = 64;

    // Advanced
    public boolean multiplayerOptimizationEnabled = true;
    public boolean scoreboardCullingEnabled = false;
    public boolean sodiumCompatibilityMode = true;
    public int renderDistanceQuality = 2;
    public boolean animateOnlyVisibleTextures = true;
    public boolean useSmartEntityRender = true;

    // State tracking
    public transient int savedViewDistance = -1;
    public transient boolean wasDistanceHorizonActive = false;
    public transient boolean wasChunkCapActive = false;

    // Feature flags
    public boolean useEntityCulling = true;
    public boolean useParticleCulling = true;

    /**
     * Builds the instance from the field initializers only; the file is read solely in load().
     */
    public static FenlenexConfig getInstance() {
        if (instance == null) {
            instance = new FenlenexConfig();
        }
        return instance;
    }

    public void load() {
        // On a first run there is nothing to read, so the current values are written out to create
        // the file and parsing is skipped.
        if (!CONFIG_FILE.exists()) {
            save();
            return;
        }

        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            // Every key is read on its own, so a file that lacks some keys still loads, and each
            // absent key takes the default given on its line.
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();

            // Entity Culling
            entityCullingEnabled = getBoolean(json, "entityCullingEnabled", true);
            mobCullingEnabled = getBoolean(json, "mobCullingEnabled", true);
            particleCullingEnabled = getBoolean(json, "particleCullingEnabled", true);
            blockLightningEnabled = getBoolean(json, "blockLightningEnabled", true);
            entityTickOptimization = getBoolean(json, "entityTickOptimization", true);
            entityCullingDistance = getInt(json, "entityCullingDistance", 48);
            mobCullingDistance = getInt(json, "mobCullingDistance", 64);
            particleCullingDistance = getInt(json, "particleCullingDistance", 32);

            // Chunk loading
            chunkDistanceCapEnabled = getBoolean(json, "chunkDistanceCapEnabled", false);
            // This is the only setting with a bound: it is clamped to 2..32, so 40 in the file
            // becomes 32 and 0 becomes 2. Every other number is taken as written, negatives
            // included.
            maxChunkRenderDistance = Math.max(2, Math.min(32, getInt(json, "maxChunkRenderDistance", 16)));
            distanceHorizonEnabled = getBoolean(json, "distanceHorizonEnabled", false);
            distanceHorizon = getInt(json, "distanceHorizon", 256);
            chunkLoadingOptimization = getBoolean(json, "chunkLoadingOptimization", true);

            // Multiplayer
            playerCullingEnabled = getBoolean(json, "playerCullingEnabled", false);
            playerCullingDistance = getInt(json, "playerCullingDistance", 96);
            serverPingCullingEnabled = getBoolean(json, "serverPingCullingEnabled", false);
            serverPingCullingDistance = getInt(json, "serverPingCullingDistance", 80);
            nameplateCullingEnabled = getBoolean(json, "nameplateCullingEnabled", true);
            nameplateCullingDistance = getInt(json, "nameplateCullingDistance", 48);

            // Rendering
            itemEntityCullingEnabled = getBoolean(json, "itemEntityCullingEnabled", true);
            itemEntityCullingDistance = getInt(json, "itemEntityCullingDistance", 32);
            blockEntityCullingEnabled = getBoolean(json, "blockEntityCullingEnabled", true);
            blockEntityCullingDistance = getInt(json, "blockEntityCullingDistance", 48);
            shadowCullingEnabled = getBoolean(json, "shadowCullingEnabled", true);
            shadowCullingDistance = getInt(json, "shadowCullingDistance", 24);
            soundCullingEnabled = getBoolean(json, "soundCullingEnabled", false);
            soundCullingDistance = getInt(json, "soundCullingDistance", 48);

            // Redstone
            redstoneCullingEnabled = getBoolean(json, "redstoneCullingEnabled", false);
            redstoneCullingDistance = getInt(json, "redstoneCullingDistance", 64);

            // Advanced
            multiplayerOptimizationEnabled = getBoolean(json, "multiplayerOptimizationEnabled", true);
            scoreboardCullingEnabled = getBoolean(json, "scoreboardCullingEnabled", false);
            sodiumCompatibilityMode = getBoolean(json, "sodiumCompatibilityMode", true);
            renderDistanceQuality = getInt(json, "renderDistanceQuality", 2);
            animateOnlyVisibleTextures = getBoolean(json, "animateOnlyVisibleTextures", true);
            useSmartEntityRender = getBoolean(json, "useSmartEntityRender", true);

            // Feature flags
            useEntityCulling = getBoolean(json, "useEntityCulling", true);
            useParticleCulling = getBoolean(json, "useParticleCulling", true);

            LOGGER.info("Fenlenex configuration loaded successfully");
        } catch (IOException | JsonParseException | IllegalStateException | NumberFormatException e) {
            // A file that is empty, is not valid JSON or not an object, or holds text where a number
            // goes, is treated as unreadable rather than ending the start.
            LOGGER.error("Failed to load Fenlenex config, using defaults", e);
            // Rewrites the file from the current field values, replacing the unreadable content;
            // after a partial read this stores the mix of file and earlier values described above.
            save();
        }
    }

    /**
     * The JsonObject is rebuilt from scratch, so any key in the file that is not listed here is
     * dropped on the next save.
     */
    public void save() {
        // mkdirs() returns false both when the folder already exists and when it cannot be made;
        // the result is ignored, and a real failure surfaces as the IOException from FileWriter
        // below.
        CONFIG_FILE.getParentFile().mkdirs();

        JsonObject json = new JsonObject();

        // Entity Culling
        json.addProperty("entityCullingEnabled", entityCullingEnabled);
        json.addProperty("mobCullingEnabled", mobCullingEnabled);
        json.addProperty("particleCullingEnabled", particleCullingEnabled);
        json.addProperty("blockLightningEnabled", blockLightningEnabled);
        json.addProperty("entityTickOptimization", entityTickOptimization);
        json.addProperty("entityCullingDistance", entityCullingDistance);
        json.addProperty("mobCullingDistance", mobCullingDistance);
        json.addProperty("particleCullingDistance", particleCullingDistance);

        // Chunk loading
        json.addProperty("chunkDistanceCapEnabled", chunkDistanceCapEnabled);
        json.addProperty("maxChunkRenderDistance", maxChunkRenderDistance);
        json.addProperty("distanceHorizonEnabled", distanceHorizonEnabled);
        json.addProperty("distanceHorizon", distanceHorizon);
        json.addProperty("chunkLoadingOptimization", chunkLoadingOptimization);

        // Multiplayer
        json.addProperty("playerCullingEnabled", playerCullingEnabled);
        json.addProperty("playerCullingDistance", playerCullingDistance);
        json.addProperty("serverPingCullingEnabled", serverPingCullingEnabled);
        json.addProperty("serverPingCullingDistance", serverPingCullingDistance);
        json.addProperty("nameplateCullingEnabled", nameplateCullingEnabled);
        json.addProperty("nameplateCullingDistance", nameplateCullingDistance);

        // Rendering
        json.addProperty("itemEntityCullingEnabled", itemEntityCullingEnabled);
        json.addProperty("itemEntityCullingDistance", itemEntityCullingDistance);
        json.addProperty("blockEntityCullingEnabled", blockEntityCullingEnabled);
        json.addProperty("blockEntityCullingDistance", blockEntityCullingDistance);
        json.addProperty("shadowCullingEnabled", shadowCullingEnabled);
        json.addProperty("shadowCullingDistance", shadowCullingDistance);
        json.addProperty("soundCullingEnabled", soundCullingEnabled);
        json.addProperty("soundCullingDistance", soundCullingDistance);

        // Redstone
        json.addProperty("redstoneCullingEnabled", redstoneCullingEnabled);
        json.addProperty("redstoneCullingDistance", redstoneCullingDistance);

        // Advanced
        json.addProperty("multiplayerOptimizationEnabled", multiplayerOptimizationEnabled);
        json.addProperty("scoreboardCullingEnabled", scoreboardCullingEnabled);
        json.addProperty("sodiumCompatibilityMode", sodiumCompatibilityMode);
        json.addProperty("renderDistanceQuality", renderDistanceQuality);
        json.addProperty("animateOnlyVisibleTextures", animateOnlyVisibleTextures);
        json.addProperty("useSmartEntityRender", useSmartEntityRender);

        // Feature flags
        json.addProperty("useEntityCulling", useEntityCulling);
        json.addProperty("useParticleCulling", useParticleCulling);

        // FileWriter empties the existing file as it opens it, so the old content is gone before
        // toJson writes the new one.
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(json, writer);
            LOGGER.info("Fenlenex configuration saved");
        } catch (IOException e) {
            // The failure is only logged and callers are not told; the fields keep their in-memory
            // values.
            LOGGER.error("Failed to save Fenlenex config", e);
        }
    }

    /**
     * A value that is not a JSON primitive, such as null, an array or an object, yields the
     * default. A string goes through Boolean.parseBoolean, so "TRUE" gives true, while "yes" or
     * the number 1 gives false.
     */
    private boolean getBoolean(JsonObject json, String key, boolean defaultValue) {
        if (json.has(key) && json.get(key).isJsonPrimitive()) {
            return json.get(key).getAsBoolean();
        }
        return defaultValue;
    }

    /**
     * An absent key or a non-primitive value yields the default, as in getBoolean. A JSON number
     * is truncated toward zero, so 3.9 gives 3. A string goes through Integer.parseInt, so "48"
     * gives 48, while "abc" or true throws NumberFormatException up to the catch in load().
     */
    private int getInt(JsonObject json, String key, int defaultValue) {
        if (json.has(key) && json.get(key).isJsonPrimitive()) {
            return json.get(key).getAsInt();
        }
        return defaultValue;
    }
}
