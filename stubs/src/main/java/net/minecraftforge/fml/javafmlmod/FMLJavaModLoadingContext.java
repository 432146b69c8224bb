// Compile-only stand-in (Mojang names, Forge side) for the Forge-version classes in com.fenlenex.client; nothing runs it.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext instance;
    private IEventBus modEventBus;

    public static FMLJavaModLoadingContext get() { return instance; }

    public IEventBus getModEventBus() { return modEventBus; }
}
