/*
 * Client-side initializer that loads the shared configuration, registers a key that toggles a text
 * overlay, and runs a per-tick routine that lowers the render-distance option to what the distance
 * horizon or chunk cap allows. The tick routine and the overlay share state through the
 * configuration singleton. savedViewDistance holds the player's own distance while capping is on,
 * and -1 or less means nothing is saved. The wasDistanceHorizonActive and wasChunkCapActive flags
 * keep the previous tick's settings so the routine can tell when capping starts or stops. The
 * Sodium options integration is set up only when its API class can be found.
 */
package com.fenlenex.client;

import com.fenlenex.config.FenlenexConfig;
import com.fenlenex.integration.sodium.FenlenexSodiumIntegration;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fenlenex Client Mod
 * Handles client-side optimizations
 * 
 * Features:
 * - Performance HUD toggled by a keybinding
 * - Render distance capping (chunk cap and distance horizon)
 * - Sodium compatibility integration via Reese's Sodium Options API
 * - Adds custom "Advanced Render" tab to Video Settings when Sodium is installed
 */
public class FenlenexClientMod implements ClientModInitializer {
    
    private static final Logger LOGGER = LoggerFactory.getLogger("fenlenex-client");
    
    // HUD display tracking
    private static boolean showPerformanceHint = false;
    private static long lastToggleTime = 0;
    /**
     * Assigned in onInitializeClient before the tick callback is registered; that callback reads
     * it every tick.
     */
    private static class_304 toggleHudKeyBinding;
    
    @Override
    public void onInitializeClient() {
        LOGGER.info("Fenlenex client module initializing...");
        
        // Load configuration
        FenlenexConfig config = FenlenexConfig.getInstance();
        config.load();
        
        // Register keybinding (K, to toggle performance hint)
        toggleHudKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.fenlenex.toggle_hud",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_K,
            "category.fenlenex"
        ));
        
        // Register HUD render callback
        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
            // The overlay is drawn only while the hint flag is on; the flag is flipped in the tick
            // callback below.
            if (showPerformanceHint) {
                renderPerformanceHud(drawContext, tickDelta);
            }
        });
        
        // Register tick callback for keybinding and dynamic distance reduction
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Handle keybinding
            if (toggleHudKeyBinding.method_1436()) {
                // The key is checked before the world null check below, so the overlay can be
                // toggled even when no world is loaded.
                showPerformanceHint = !showPerformanceHint;
                lastToggleTime = System.currentTimeMillis();
            }
            
            // Dynamic render distance reduction for cap and horizon features
            FenlenexConfig cfg = FenlenexConfig.getInstance();
            // With no options or no loaded world the routine returns early, and the was-active
            // flags are then not updated either, so a start or stop is still detected on the first
            // tick a world is present.
            if (client == null || client.field_1690 == null || client.field_1687 == null) return;
            
            int currentViewDistance = client.field_1690.method_42503().method_41753();
            
            // Track if capping features are active
            boolean anyCapping = cfg.distanceHorizonEnabled || cfg.chunkDistanceCapEnabled;
            // Comparing current settings with the previous tick's gives the two transitions:
            // enabled now but not before means capping just started, and the reverse means it just
            // stopped.
            boolean wasCapping = cfg.wasDistanceHorizonActive || cfg.wasChunkCapActive;
            
            // Save render distance when capping is first enabled
            if (anyCapping && !wasCapping) {
                // Records the player's distance before either cap lowers it later in this same
                // tick.
                cfg.savedViewDistance = currentViewDistance;
            }
            
            // Restore render distance when capping is first disabled
            if (!anyCapping && wasCapping && cfg.savedViewDistance > 0) {
                // Puts back the saved distance and resets it to -1 so the next start saves afresh.
                // A saved value of 0 or less is not restored.
                client.field_1690.method_42503().method_41748(cfg.savedViewDistance);
                cfg.savedViewDistance = -1;
            }
            
            // Apply distance horizon if enabled
            if (cfg.distanceHorizonEnabled) {
                // Convert blocks to chunks (16 blocks = 1 chunk)
                int horizonChunks = Math.max(2, cfg.distanceHorizon / 16);
                int viewDist = client.field_1690.method_42503().method_41753();
                
                // horizonChunks is the horizon in whole chunks, at least 2: a horizon of 100
                // blocks gives 100/16 = 6 chunks, and 20 blocks gives 1, raised to 2. The option
                // is only lowered here, never raised.
                if (viewDist > horizonChunks) {
                    // Save original if not saved yet
                    if (cfg.savedViewDistance < 0) {
                        // Saves only if no distance is held yet, so a value saved earlier is not
                        // overwritten by one that has already been lowered.
                        cfg.savedViewDistance = viewDist;
                    }
                    
                    client.field_1690.method_42503().method_41748(horizonChunks);
                }
            }
            
            // Apply chunk distance cap if enabled  
            if (cfg.chunkDistanceCapEnabled) {
                // Clamps the configured cap into 2..32 chunks: 48 becomes 32 and 0 becomes 2.
                int maxAllowed = Math.max(2, Math.min(32, cfg.maxChunkRenderDistance));
                // Read again after the horizon step, so with both features on the lower limit
                // wins: at 20 chunks with a 160-block horizon (10 chunks) and a cap of 12, the
                // horizon sets 10 and the cap then leaves it alone.
                int viewDist = client.field_1690.method_42503().method_41753();
                
                if (viewDist > maxAllowed) {
                    // Save original if not saved yet
                    if (cfg.savedViewDistance < 0) {
                        cfg.savedViewDistance = viewDist;
                    }
                    
                    client.field_1690.method_42503().method_41748(maxAllowed);
                }
            }
            
            // Update tracking state
            cfg.wasDistanceHorizonActive = cfg.distanceHorizonEnabled;
            // Stored last so the next tick compares against this tick's settings.
            cfg.wasChunkCapActive = cfg.chunkDistanceCapEnabled;
        });
        
        // Initialize Sodium integration via Reese's Sodium Options API
        // This adds the "Advanced Render" tab to Video Settings
        try {
            // Check if Sodium Options API is available before trying to use it
            Class.forName("toni.sodiumoptionsapi.api.OptionGUIConstruction");
            // Reached only when the probe above finds the API class; otherwise the
            // ClassNotFoundException skips the integration and the client runs without the extra
            // tab.
            FenlenexSodiumIntegration.init();
            LOGGER.info("Fenlenex: Sodium Options API integration enabled - 'Advanced Render' tab registered");
        } catch (ClassNotFoundException e) {
            LOGGER.info("Fenlenex: Sodium Options API not found, skipping Reese's Sodium Options integration");
        }
        
        LOGGER.info("Fenlenex client module initialized!");
    }
    
    /**
     * Renders the performance hint HUD in the top-left corner
     * Shows current optimization status and debug info
     */
    private static void renderPerformanceHud(class_332 drawContext, float tickDelta) {
        class_310 client = class_310.method_1551();
        // Returns without drawing when no world is loaded, even if the overlay is toggled on.
        if (client == null || client.field_1687 == null) return;
        
        FenlenexConfig config = FenlenexConfig.getInstance();
        
        // Rows start at (4, 4); the header advances 12 pixels and every later row 10, so an
        // optional row that is skipped moves the rows after it up.
        int x = 4;
        int y = 4;
        int color = 0xFFFFFF;
        int headerColor = 0xFFAA00;
        
        // Header
        drawContext.method_25303(client.field_1772, "§6[Fenlenex Performance]", x, y, headerColor);
        y += 12;
        
        // FPS Display
        int fps = class_310.method_1551().method_47599();
        // FPS colour bands: 60 and above is green, 30 to 59 yellow, below 30 red.
        int fpsColor = fps >= 60 ? 0x55FF55 : (fps >= 30 ? 0xFFFF55 : 0xFF5555);
        drawContext.method_25303(client.field_1772, "FPS: " + fps, x, y, fpsColor);
        y += 10;
        
        // View Distance
        if (client.field_1690 != null) {
            int viewDist = client.field_1690.method_42503().method_41753();
            drawContext.method_25303(client.field_1772, "View Distance: §b" + viewDist + " chunks", x, y, color);
            y += 10;
        }
        
        // Status of optimizations
        drawContext.method_25303(client.field_1772, "Entity Culling: " + (config.entityCullingEnabled ? "§aON" : "§cOFF"), x, y, color);
        y += 10;
        drawContext.method_25303(client.field_1772, "Mob Culling: " + (config.mobCullingEnabled ? "§aON" : "§cOFF"), x, y, color);
        y += 10;
        drawContext.method_25303(client.field_1772, "Particle Culling: " + (config.particleCullingEnabled ? "§aON" : "§cOFF"), x, y, color);
        y += 10;
        drawContext.method_25303(client.field_1772, "Player Culling: " + (config.playerCullingEnabled ? "§aON " + config.playerCullingDistance + "b" : "§cOFF"), x, y, color);
        y += 10;
        drawContext.method_25303(client.field_1772, "Server Ping Cull: " + (config.serverPingCullingEnabled ? "§aON " + config.serverPingCullingDistance + "b" : "§cOFF"), x, y, color);
        y += 10;
        drawContext.method_25303(client.field_1772, "Nameplate Cull: " + (config.nameplateCullingEnabled ? "§aON " + config.nameplateCullingDistance + "b" : "§cOFF"), x, y, color);
        y += 10;
        drawContext.method_25303(client.field_1772, "Item Culling: " + (config.itemEntityCullingEnabled ? "§aON " + config.itemEntityCullingDistance + "b" : "§cOFF"), x, y, color);
        y += 10;
        drawContext.method_25303(client.field_1772, "Block Entity Cull: " + (config.blockEntityCullingEnabled ? "§aON " + config.blockEntityCullingDistance + "b" : "§cOFF"), x, y, color);
        y += 10;
        drawContext.method_25303(client.field_1772, "Shadow Culling: " + (config.shadowCullingEnabled ? "§aON " + config.shadowCullingDistance + "b" : "§cOFF"), x, y, color);
        y += 10;
        drawContext.method_25303(client.field_1772, "Sound Culling: " + (config.soundCullingEnabled ? "§aON " + config.soundCullingDistance + "b" : "§cOFF"), x, y, color);
        y += 10;
        drawContext.method_25303(client.field_1772, "Redstone Culling: " + (config.redstoneCullingEnabled ? "§aON " + config.redstoneCullingDistance + "b" : "§cOFF"), x, y, color);
        y += 10;
        drawContext.method_25303(client.field_1772, "Scoreboard Cull: " + (config.scoreboardCullingEnabled ? "§aON" : "§cOFF"), x, y, color);
        y += 10;
        drawContext.method_25303(client.field_1772, "Chunk Cap: " + (config.chunkDistanceCapEnabled ? "§a" + config.maxChunkRenderDistance + " chunks" : "§cOFF"), x, y, color);
        y += 10;
        // Shows the same chunk figure the tick routine computes from the horizon, so a 100-block
        // horizon reads 100b (6 chunks).
        drawContext.method_25303(client.field_1772, "Distance Horizon: " + (config.distanceHorizonEnabled ? "§a" + config.distanceHorizon + "b (" + Math.max(2, config.distanceHorizon / 16) + " chunks)" : "§cOFF"), x, y, color);
        y += 10;
        // Shown only while a positive distance is saved; the -1 sentinel hides the row.
        if (config.savedViewDistance > 0) {
            drawContext.method_25303(client.field_1772, "Saved View Dist: §e" + config.savedViewDistance, x, y, color);
            y += 10;
        }
        
        // Entity count
        if (client.field_1687 != null) {
            int entityCount = client.field_1687.method_18120();
            drawContext.method_25303(client.field_1772, "Loaded Entities: " + entityCount, x, y, color);
            y += 10;
        }
        
        // Multiplayer optimization status
        if (config.multiplayerOptimizationEnabled) {
            drawContext.method_25303(client.field_1772, "MP Optimization: §aActive", x, y, color);
            y += 10;
        }
        
        // Sodium integration status
        if (config.sodiumCompatibilityMode) {
            // Last row, so y is not advanced afterwards.
            drawContext.method_25303(client.field_1772, "Sodium Compat: §aActive", x, y, color);
        }
    }
}
