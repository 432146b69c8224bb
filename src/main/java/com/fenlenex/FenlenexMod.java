/*
 * Server-side initializer that loads the shared configuration and registers a /fenlenex command
 * tree whose subcommands read or change it. The static CONFIG field is assigned before the command
 * callback is registered, so every command lambda reads the same loaded instance. Status only
 * reads flags, reload re-reads them from storage, and each toggle flips one flag and saves it at
 * once, so a later reload keeps the change. Multiplayer game commands are added to the same
 * dispatcher only when their flag is set.
 */
package com.fenlenex;

import com.fenlenex.config.FenlenexConfig;
import com.fenlenex.games.MultiplayerGamesManager;

import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fenlenex - Main mod entry point for Fabric (Dedicated Server)
 * 
 * Loads the configuration and registers the /fenlenex commands
 * (status, reload and culling toggles), plus the multiplayer games
 * commands when multiplayer optimization is enabled.
 * 
 * NOTE: This is the SERVER-SIDE module only.
 * Client-side optimizations are in com.fenlenex.client.FenlenexClientMod
 */
public class FenlenexMod implements DedicatedServerModInitializer {
    
    public static final String MOD_ID = "fenlenex";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    /**
     * Public and mutable so other code can read the flags; it stays null until onInitializeServer
     * runs, so dereferencing it earlier throws a NullPointerException.
     */
    public static FenlenexConfig CONFIG;
    
    @Override
    public void onInitializeServer() {
        LOGGER.info("Fenlenex server module initializing...");
        
        // Load configuration
        CONFIG = FenlenexConfig.getInstance();
        // Loaded before the command callback is registered, because that callback reads
        // multiplayerOptimizationEnabled when it runs.
        CONFIG.load();
        
        // Register commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Main fenlenex command
            dispatcher.register(class_2170.method_9247("fenlenex")
                .then(class_2170.method_9247("status")
                    .executes(ctx -> {
                        // Each status line is sent as its own message and reads CONFIG when the
                        // command executes, so it reflects toggles and reloads made since startup.
                        // Returning 1 reports one successful execution.
                        ctx.getSource().method_9226(() -> class_2561.method_43470("§6[Fenlenex] §aStatus:"), false);
                        ctx.getSource().method_9226(() -> class_2561.method_43470("§7  Mob Culling: " + (CONFIG.mobCullingEnabled ? "§aON" : "§cOFF")), false);
                        ctx.getSource().method_9226(() -> class_2561.method_43470("§7  Entity Culling: " + (CONFIG.entityCullingEnabled ? "§aON" : "§cOFF")), false);
                        ctx.getSource().method_9226(() -> class_2561.method_43470("§7  Particle Culling: " + (CONFIG.particleCullingEnabled ? "§aON" : "§cOFF")), false);
                        ctx.getSource().method_9226(() -> class_2561.method_43470("§7  Block Lightning: " + (CONFIG.blockLightningEnabled ? "§aON" : "§cOFF")), false);
                        ctx.getSource().method_9226(() -> class_2561.method_43470("§7  Chunk Loading Optimization: " + (CONFIG.chunkLoadingOptimization ? "§aON" : "§cOFF")), false);
                        ctx.getSource().method_9226(() -> class_2561.method_43470("§7  Entity Tick Optimization: " + (CONFIG.entityTickOptimization ? "§aON" : "§cOFF")), false);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("reload")
                    .requires(source -> source.method_9259(2))
                    .executes(ctx -> {
                        // Re-reads settings into the same CONFIG instance; changes made by the
                        // toggles below survive this because each toggle saves before replying.
                        CONFIG.load();
                        ctx.getSource().method_9226(() -> class_2561.method_43470("§6[Fenlenex] §aConfiguration reloaded!"), false);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("toggle")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9247("mobculling")
                        .executes(ctx -> {
                            // Flip, persist, then report: the reply reads the flag after the flip,
                            // so it shows the new state. The other two toggles follow the same
                            // order.
                            CONFIG.mobCullingEnabled = !CONFIG.mobCullingEnabled;
                            CONFIG.save();
                            ctx.getSource().method_9226(() -> class_2561.method_43470("§6[Fenlenex] §7Mob Culling: " + (CONFIG.mobCullingEnabled ? "§aON" : "§cOFF")), false);
                            return 1;
                        })
                    )
                    .then(class_2170.method_9247("entityculling")
                        .executes(ctx -> {
                            CONFIG.entityCullingEnabled = !CONFIG.entityCullingEnabled;
                            CONFIG.save();
                            ctx.getSource().method_9226(() -> class_2561.method_43470("§6[Fenlenex] §7Entity Culling: " + (CONFIG.entityCullingEnabled ? "§aON" : "§cOFF")), false);
                            return 1;
                        })
                    )
                    .then(class_2170.method_9247("particleculling")
                        .executes(ctx -> {
                            CONFIG.particleCullingEnabled = !CONFIG.particleCullingEnabled;
                            CONFIG.save();
                            ctx.getSource().method_9226(() -> class_2561.method_43470("§6[Fenlenex] §7Particle Culling: " + (CONFIG.particleCullingEnabled ? "§aON" : "§cOFF")), false);
                            return 1;
                        })
                    )
                )
            );
            
            // Multiplayer games command (if enabled)
            if (CONFIG.multiplayerOptimizationEnabled) {
                // The flag is checked each time this callback runs, not once at startup, so the
                // games commands are added only if multiplayer optimization is enabled at that
                // moment.
                MultiplayerGamesManager.registerCommands(dispatcher);
            }
        });
        
        LOGGER.info("Fenlenex server module initialized successfully!");
    }
}
