/*
 * Registers a toggle key mapping and two Forge event-bus listeners on the client: a tick handler
 * that enforces two view-distance caps, and a GUI overlay handler that draws a text panel of stats
 * and config flags. init must run first, because it creates toggleHudKeyMapping before the mod bus
 * hands registerKeyMappings its event and before the tick handler polls it. The tick handler and
 * the overlay share showPerformanceHint. The view-distance logic keeps its saved value and
 * previous-tick flags in the FenlenexConfig singleton, so a restore happens on the first handled
 * tick after both caps are switched off.
 */
package com.fenlenex.client;

import com.fenlenex.config.FenlenexConfig;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client-side events for Fenlenex mod
 * Handles keybindings, HUD overlay and view distance capping
 */
public class FenlenexClientEvents {
    
    private static final Logger LOGGER = LoggerFactory.getLogger("fenlenex-client");
    
    // Performance stats HUD
    private static boolean showPerformanceHint = false;
    private static long lastToggleTime = 0;
    
    // Key bindings
    public static KeyMapping toggleHudKeyMapping;
    
    // View distance tracking and reload throttling
    private static int lastSetViewDistance = -1;
    /**
     * Time in ms of the last m_109818_ call; setViewDistanceAndReload compares against it to
     * throttle only that call, while the distance value itself is still set every time.
     */
    private static long lastAllChangedTime = 0;
    
    /**
     * Initialize all client-side event handlers
     */
    public static void init() {
        // Register key mappings
        toggleHudKeyMapping = new KeyMapping(
            "key.fenlenex.toggle_hud",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_K,
            "key.categories.fenlenex"
        );
        
        // Register key event listeners
        FMLJavaModLoadingContext.get().getModEventBus().addListener(FenlenexClientEvents::registerKeyMappings);
        // An instance is registered, not the class, so the non-static @SubscribeEvent methods of
        // ClientEventHandler receive game events.
        MinecraftForge.EVENT_BUS.register(new ClientEventHandler());
        
        LOGGER.info("Fenlenex client events registered!");
    }
    
    /**
     * Register keybindings
     */
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // Runs on the mod bus during key registration, and registers whatever toggleHudKeyMapping
        // holds at that moment, which init must already have assigned.
        event.register(toggleHudKeyMapping);
    }
    
    /**
     * Set view distance and force chunk reload
     * Throttled to prevent excessive reloading
     */
    private static void setViewDistanceAndReload(Minecraft client, int newDistance) {
        // Clamp the distance
        newDistance = Math.max(2, Math.min(32, newDistance));
        
        // Because of the clamp above, out-of-range requests are bounded before the comparison: 40
        // becomes 32 and 1 becomes 2.
        int currentDistance = client.f_91066_.m_231984_().m_231551_();
        
        // Skip if distance is already at target
        if (currentDistance == newDistance) {
            // Returning when nothing would change stops per-tick callers from rewriting the value
            // or triggering a reload on every tick.
            return;
        }
        
        // Set the new value
        client.f_91066_.m_231984_().m_231514_(newDistance);
        
        // Force visibility recalculation, at most once per second
        long now = System.currentTimeMillis();
        // The 1000 ms window is strict, so a call exactly 1000 ms after the last one is skipped. A
        // skipped m_109818_ call is not retried by later calls with the same distance, because
        // they return early above.
        if (client.f_91060_ != null && (now - lastAllChangedTime) > 1000) {
            client.f_91060_.m_109818_();
            lastAllChangedTime = now;
        }
    }
    
    /**
     * Client event handler
     */
    public static class ClientEventHandler {
        
        @SubscribeEvent
        public void onClientTick(TickEvent.ClientTickEvent event) {
            // Only the END phase is handled, so this logic runs once per client tick rather than
            // once per phase.
            if (event.phase != TickEvent.Phase.END) return;
            Minecraft client = Minecraft.m_91087_();
            
            // Handle key press
            if (toggleHudKeyMapping.m_90859_()) {
                // Each true result from m_90859_ flips the flag that onRenderGui checks before
                // drawing anything.
                showPerformanceHint = !showPerformanceHint;
                lastToggleTime = System.currentTimeMillis();
            }
            
            // Apply distance horizon (max render distance control)
            FenlenexConfig cfg = FenlenexConfig.getInstance();
            // Returning here also skips the previous-tick flag updates at the end, so an enable or
            // disable made while these are null is still detected as an edge later.
            if (client.f_91074_ == null || client.f_91066_ == null || client.f_91073_ == null) return;
            
            // Track current view distance
            int currentViewDistance = client.f_91066_.m_231984_().m_231551_();
            
            // Check if we need to enable or disable either feature
            boolean anyCapping = cfg.distanceHorizonEnabled || cfg.chunkDistanceCapEnabled;
            // The was-flags are written at the end of the previous handled tick, so comparing them
            // with the current flags finds edges: off to on saves the distance, and on to off
            // restores it.
            boolean wasCapping = cfg.wasDistanceHorizonActive || cfg.wasChunkCapActive;
            
            // When capping gets enabled, save the vanilla value once
            if (anyCapping && !wasCapping) {
                // Saved before either cap below lowers it, so it holds the player's own distance;
                // for example, 20 is stored here before the horizon sets 8.
                cfg.savedViewDistance = currentViewDistance;
            }
            
            // When all capping gets disabled, restore the saved value
            if (!anyCapping && wasCapping && cfg.savedViewDistance > 0) {
                // The > 0 test skips the restore when nothing is held (-1). Resetting to -1
                // afterwards hides the overlay row and lets the chunk-cap branch save again later.
                setViewDistanceAndReload(client, cfg.savedViewDistance);
                cfg.savedViewDistance = -1;
            }
            
            // Apply distance horizon cap
            if (cfg.distanceHorizonEnabled) {
                // distanceHorizon is in blocks, so integer division by 16 gives chunks with a
                // floor of 2: 200 gives 12 and 20 gives 2. setViewDistanceAndReload also caps the
                // result at 32.
                int horizonChunks = Math.max(2, cfg.distanceHorizon / 16);
                // With the chunk cap on too, the horizon goes no higher than the cap, which would
                // lower it again below and so reload the renderer on every tick.
                if (cfg.chunkDistanceCapEnabled) {
                    // For example, a horizon of 12 with a cap of 8 yields 8, so the cap branch
                    // below finds nothing to lower.
                    horizonChunks = Math.min(horizonChunks, cfg.maxChunkRenderDistance);
                }
                setViewDistanceAndReload(client, horizonChunks);
            }
            
            // Apply chunk distance cap (only if it's lower than current)
            if (cfg.chunkDistanceCapEnabled) {
                // Uses the same 2..32 clamp as setViewDistanceAndReload, so viewDist is compared
                // with the value that would actually be set.
                int maxAllowed = Math.max(2, Math.min(32, cfg.maxChunkRenderDistance));
                int viewDist = client.f_91066_.m_231984_().m_231551_();
                if (viewDist > maxAllowed) {
                    // Save current value before overriding
                    if (cfg.savedViewDistance < 0) {
                        // Fills the slot only when it is empty, so an already-capped distance
                        // never overwrites the value saved on the enable edge.
                        cfg.savedViewDistance = viewDist;
                    }
                    setViewDistanceAndReload(client, maxAllowed);
                }
            }
            
            // Recorded after all changes, so the next tick's wasCapping reflects this tick's
            // settings.
            cfg.wasDistanceHorizonActive = cfg.distanceHorizonEnabled;
            cfg.wasChunkCapActive = cfg.chunkDistanceCapEnabled;
        }
        
        @SubscribeEvent
        public void onRenderGui(RenderGuiOverlayEvent.Post event) {
            // The flag starts false, so the panel appears only after the key has toggled it on.
            if (!showPerformanceHint) return;
            
            Minecraft client = Minecraft.m_91087_();
            if (client.f_91073_ == null) return;
            
            GuiGraphics guiGraphics = event.getGuiGraphics();
            FenlenexConfig config = FenlenexConfig.getInstance();
            
            // The panel starts 4 px from the top-left; the title row advances y by 12 and every
            // later row by 10.
            int x = 4;
            int y = 4;
            int color = 0xFFFFFF;
            
            // Title
            guiGraphics.m_280488_(client.f_91062_, "§6[Fenlenex Performance]", x, y, 0xFFAA00);
            y += 12;
            
            // FPS Counter
            int fps = Minecraft.m_91087_().m_260875_();
            // Colour bands: 60 or more is green, 30 to 59 yellow, and below 30 red.
            int fpsColor = fps >= 60 ? 0x55FF55 : (fps >= 30 ? 0xFFFF55 : 0xFF5555);
            guiGraphics.m_280488_(client.f_91062_, "FPS: " + fps, x, y, fpsColor);
            y += 10;
            
            // View Distance
            if (client.f_91066_ != null) {
                int viewDist = client.f_91066_.m_231984_().m_231551_();
                guiGraphics.m_280488_(client.f_91062_, "View Distance: §b" + viewDist + " chunks", x, y, color);
                y += 10;
            }
            
            // Optimization Status
            guiGraphics.m_280488_(client.f_91062_, "Entity Culling: " + (config.entityCullingEnabled ? "§aON" : "§cOFF"), x, y, color);
            y += 10;
            guiGraphics.m_280488_(client.f_91062_, "Mob Culling: " + (config.mobCullingEnabled ? "§aON" : "§cOFF"), x, y, color);
            y += 10;
            guiGraphics.m_280488_(client.f_91062_, "Particle Culling: " + (config.particleCullingEnabled ? "§aON" : "§cOFF"), x, y, color);
            y += 10;
            // Culling rows that have a distance setting append it in blocks after ON, while the
            // simpler rows show only ON or OFF.
            guiGraphics.m_280488_(client.f_91062_, "Player Culling: " + (config.playerCullingEnabled ? "§aON " + config.playerCullingDistance + "b" : "§cOFF"), x, y, color);
            y += 10;
            guiGraphics.m_280488_(client.f_91062_, "Server Ping Cull: " + (config.serverPingCullingEnabled ? "§aON " + config.serverPingCullingDistance + "b" : "§cOFF"), x, y, color);
            y += 10;
            guiGraphics.m_280488_(client.f_91062_, "Nameplate Cull: " + (config.nameplateCullingEnabled ? "§aON " + config.nameplateCullingDistance + "b" : "§cOFF"), x, y, color);
            y += 10;
            guiGraphics.m_280488_(client.f_91062_, "Item Culling: " + (config.itemEntityCullingEnabled ? "§aON " + config.itemEntityCullingDistance + "b" : "§cOFF"), x, y, color);
            y += 10;
            guiGraphics.m_280488_(client.f_91062_, "Block Entity Cull: " + (config.blockEntityCullingEnabled ? "§aON " + config.blockEntityCullingDistance + "b" : "§cOFF"), x, y, color);
            y += 10;
            guiGraphics.m_280488_(client.f_91062_, "Shadow Culling: " + (config.shadowCullingEnabled ? "§aON " + config.shadowCullingDistance + "b" : "§cOFF"), x, y, color);
            y += 10;
            guiGraphics.m_280488_(client.f_91062_, "Sound Culling: " + (config.soundCullingEnabled ? "§aON " + config.soundCullingDistance + "b" : "§cOFF"), x, y, color);
            y += 10;
            guiGraphics.m_280488_(client.f_91062_, "Redstone Culling: " + (config.redstoneCullingEnabled ? "§aON " + config.redstoneCullingDistance + "b" : "§cOFF"), x, y, color);
            y += 10;
            guiGraphics.m_280488_(client.f_91062_, "Scoreboard Cull: " + (config.scoreboardCullingEnabled ? "§aON" : "§cOFF"), x, y, color);
            y += 10;
            guiGraphics.m_280488_(client.f_91062_, "Chunk Cap: " + (config.chunkDistanceCapEnabled ? "§a" + config.maxChunkRenderDistance + " chunks" : "§cOFF"), x, y, color);
            y += 10;
            // The chunk figure uses the same max(2, distanceHorizon / 16) as the tick handler, so
            // 200 shows 12 chunks.
            guiGraphics.m_280488_(client.f_91062_, "Distance Horizon: " + (config.distanceHorizonEnabled ? "§a" + config.distanceHorizon + "b (" + Math.max(2, config.distanceHorizon / 16) + " chunks)" : "§cOFF"), x, y, color);
            y += 10;
            
            // Show saved vanilla value if custom is active
            if (config.savedViewDistance > 0) {
                // Shown only while a value is held; the restore in the tick handler resets it to
                // -1, which hides this row.
                guiGraphics.m_280488_(client.f_91062_, "Saved View Dist: §e" + config.savedViewDistance, x, y, color);
                y += 10;
            }
            
            // Loaded Entities
            if (client.f_91073_ != null) {
                int entityCount = client.f_91073_.m_104813_();
                guiGraphics.m_280488_(client.f_91062_, "Loaded Entities: " + entityCount, x, y, color);
                y += 10;
            }
            
            // Multiplayer optimization status
            if (config.multiplayerOptimizationEnabled) {
                // This is the last row, so y is not advanced after it.
                guiGraphics.m_280488_(client.f_91062_, "MP Optimization: §aActive", x, y, color);
            }
        }
    }
}
