/*
 * Builds a Sodium options page titled "Advanced Render" whose controls read and write fields of a
 * config object reached through FenlenexOptionStorage. The constructor passes the result of a
 * static factory straight to the OptionPage superclass. The factory creates one storage instance
 * shared by every option and fills five option groups in order: view and chunk distance; entity
 * and mob culling; player and network culling; item, block-entity, shadow, sound and redstone
 * culling; then particles and rendering detail. It returns them as an immutable list. Each option
 * pairs a tick box or an integer slider with a setter and getter lambda on config fields, and
 * on-screen order follows the order of the add calls.
 */
package com.fenlenex.integration.sodium;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import me.jellysquid.mods.sodium.client.gui.options.OptionGroup;
import me.jellysquid.mods.sodium.client.gui.options.OptionImpact;
import me.jellysquid.mods.sodium.client.gui.options.OptionImpl;
import me.jellysquid.mods.sodium.client.gui.options.OptionPage;
import me.jellysquid.mods.sodium.client.gui.options.control.SliderControl;
import me.jellysquid.mods.sodium.client.gui.options.control.TickBoxControl;

import net.minecraft.class_2561;

/**
 * Holds no state of its own; everything it shows is fixed when the constructor runs.
 */
public class FenlenexAdvancedRenderPage extends OptionPage {

    /**
     * createOptionGroups is static because it is evaluated as an argument to super(...), before
     * this instance exists, so it cannot use instance fields or methods.
     */
    public FenlenexAdvancedRenderPage() {
        super(
            class_2561.method_43470("Advanced Render"),
            createOptionGroups()
        );
    }

    /**
     * Each call builds a fresh set of option objects and a new storage instance, so every page
     * constructed gets its own copies rather than sharing them with an earlier page. Groups are
     * collected in a mutable list and only frozen at the end.
     */
    private static ImmutableList<OptionGroup> createOptionGroups() {
        List<OptionGroup> groups = new ArrayList<>();
        // All options of this page are built against this one storage object, so their bindings
        // act on whatever config it supplies.
        FenlenexOptionStorage storage = new FenlenexOptionStorage();

        // One builder variable is reused for all five groups; it is reassigned only after its
        // current contents have been built and added to groups.
        OptionGroup.Builder group = OptionGroup.createBuilder();
        // Boolean options use the boxed Boolean.class while sliders use int.class; int.class has
        // the static type Class<Integer>, so both build options over boxed values. This toggle and
        // the slider after it are separate fields: the slider keeps its value even while the
        // toggle is off.
        group.add(OptionImpl.createBuilder(Boolean.class, storage)
            .setName(class_2561.method_43470("Distance Horizon"))
            .setTooltip(class_2561.method_43470("Caps view distance based on horizon distance. Fewer chunks loaded = better performance."))
            .setBinding((config, value) -> config.distanceHorizonEnabled = value, config -> config.distanceHorizonEnabled)
            .setControl(TickBoxControl::new)
            .setImpact(OptionImpact.HIGH)
            .build());
        // The slider runs from 64 to 512 in steps of 16, giving 29 positions (64, 80, ... 512),
        // and labels the current value as, for example, 128 blocks. The bounds limit only what the
        // slider lets a user pick; nothing here clamps a value that storage already holds.
        group.add(OptionImpl.createBuilder(int.class, storage)
            .setName(class_2561.method_43470("Horizon Distance"))
            .setTooltip(class_2561.method_43470("Max render distance in blocks when Distance Horizon is enabled."))
            .setBinding((config, value) -> config.distanceHorizon = value, config -> config.distanceHorizon)
            .setControl(opt -> new SliderControl(opt, 64, 512, 16, value -> class_2561.method_43470(value + " blocks")))
            .setImpact(OptionImpact.HIGH)
            .build());
        // This cap is independent of Distance Horizon above; both toggles can be on at once, and
        // this page does not reconcile them.
        group.add(OptionImpl.createBuilder(Boolean.class, storage)
            .setName(class_2561.method_43470("Chunk Distance Cap"))
            .setTooltip(class_2561.method_43470("When enabled, caps Minecraft view distance to the Max Chunk Distance value."))
            .setBinding((config, value) -> config.chunkDistanceCapEnabled = value, config -> config.chunkDistanceCapEnabled)
            .setControl(TickBoxControl::new)
            .setImpact(OptionImpact.HIGH)
            .build());
        // Range 2 to 32 in steps of 1 gives 31 positions, matching the 2-32 quoted in the tooltip;
        // keep the two in step if either changes.
        group.add(OptionImpl.createBuilder(int.class, storage)
            .setName(class_2561.method_43470("Max Chunk Distance"))
            .setTooltip(class_2561.method_43470("Maximum chunks the player can see (2-32). Only applies when Chunk Distance Cap is enabled."))
            .setBinding((config, value) -> config.maxChunkRenderDistance = value, config -> config.maxChunkRenderDistance)
            .setControl(opt -> new SliderControl(opt, 2, 32, 1, value -> class_2561.method_43470(value + " chunks")))
            .setImpact(OptionImpact.HIGH)
            .build());
        // Unlike the HIGH options above, this one is marked MEDIUM; the impact value is the rating
        // shown beside the option on Sodium's options screen.
        group.add(OptionImpl.createBuilder(Boolean.class, storage)
            .setName(class_2561.method_43470("Fast Chunk Loading"))
            .setTooltip(class_2561.method_43470("Prioritizes chunk loading speed. Chunks appear faster when moving."))
            .setBinding((config, value) -> config.chunkLoadingOptimization = value, config -> config.chunkLoadingOptimization)
            .setControl(TickBoxControl::new)
            .setImpact(OptionImpact.MEDIUM)
            .build());
        // The first group must be built and added here, before the builder variable is replaced
        // below, or its five options would be dropped.
        groups.add(group.build());

        group = OptionGroup.createBuilder();
        // The setter writes three fields at once (entityCullingEnabled, entityTickOptimization and
        // useEntityCulling), but the getter reads only entityCullingEnabled. So the tick box shows
        // just that field, and toggling it overwrites the other two with the same value whatever
        // they held before.
        group.add(OptionImpl.createBuilder(Boolean.class, storage)
            .setName(class_2561.method_43470("Entity Culling"))
            .setTooltip(class_2561.method_43470("Reduces tick rate for distant entities. Improves performance in entity-heavy areas."))
            .setBinding((config, value) -> { config.entityCullingEnabled = value; config.entityTickOptimization = value; config.useEntityCulling = value; }, config -> config.entityCullingEnabled)
            .setControl(TickBoxControl::new)
            .setImpact(OptionImpact.MEDIUM)
            .build());
        // 16 to 128 in steps of 8 gives 15 positions: 16, 24, ... 128.
        group.add(OptionImpl.createBuilder(int.class, storage)
            .setName(class_2561.method_43470("Entity Cull Distance"))
            .setTooltip(class_2561.method_43470("Distance in blocks beyond which entities are culled."))
            .setBinding((config, value) -> config.entityCullingDistance = value, config -> config.entityCullingDistance)
            .setControl(opt -> new SliderControl(opt, 16, 128, 8, value -> class_2561.method_43470(value + " blocks")))
            .setImpact(OptionImpact.MEDIUM)
            .build());
        // Unlike Entity Culling, this binding writes only its own field, so mob culling is toggled
        // separately from the three entity flags.
        group.add(OptionImpl.createBuilder(Boolean.class, storage)
            .setName(class_2561.method_43470("Mob Culling"))
            .setTooltip(class_2561.method_43470("Reduces tick rate for distant mobs and animals."))
            .setBinding((config, value) -> config.mobCullingEnabled = value, config -> config.mobCullingEnabled)
            .setControl(TickBoxControl::new)
            .setImpact(OptionImpact.MEDIUM)
            .build());
        // Same 16 to 128 by 8 range as Entity Cull Distance, but stored in its own field.
        group.add(OptionImpl.createBuilder(int.class, storage)
            .setName(class_2561.method_43470("Mob Cull Distance"))
            .setTooltip(class_2561.method_43470("Distance beyond which mobs are culled from ticking."))
            .setBinding((config, value) -> config.mobCullingDistance = value, config -> config.mobCullingDistance)
            .setControl(opt -> new SliderControl(opt, 16, 128, 8, value -> class_2561.method_43470(value + " blocks")))
            .setImpact(OptionImpact.MEDIUM)
            .build());
        groups.add(group.build());

        group = OptionGroup.createBuilder();
        // The third group gathers options for other players and server traffic; the first three
        // toggles are each followed by their own distance slider.
        group.add(OptionImpl.createBuilder(Boolean.class, storage)
            .setName(class_2561.method_43470("Player Culling"))
            .setTooltip(class_2561.method_43470("Skip rendering distant players in multiplayer. Improves MP performance."))
            .setBinding((config, value) -> config.playerCullingEnabled = value, config -> config.playerCullingEnabled)
            .setControl(TickBoxControl::new)
            .setImpact(OptionImpact.MEDIUM)
            .build());
        // 32 to 192 in steps of 8 gives 21 positions, a wider and farther range than the entity
        // sliders.
        group.add(OptionImpl.createBuilder(int.class, storage)
            .setName(class_2561.method_43470("Player Cull Distance"))
            .setTooltip(class_2561.method_43470("Distance beyond which other players are not rendered."))
            .setBinding((config, value) -> config.playerCullingDistance = value, config -> config.playerCullingDistance)
            .setControl(opt -> new SliderControl(opt, 32, 192, 8, value -> class_2561.method_43470(value + " blocks")))
            .setImpact(OptionImpact.MEDIUM)
            .build());
        group.add(OptionImpl.createBuilder(Boolean.class, storage)
            .setName(class_2561.method_43470("Server Ping Culling"))
            .setTooltip(class_2561.method_43470("Reduces network entity updates for distant entities on servers."))
            .setBinding((config, value) -> config.serverPingCullingEnabled = value, config -> config.serverPingCullingEnabled)
            .setControl(TickBoxControl::new)
            .setImpact(OptionImpact.MEDIUM)
            .build());
        // 32 to 160 in steps of 8 gives 17 positions.
        group.add(OptionImpl.createBuilder(int.class, storage)
            .setName(class_2561.method_43470("Ping Cull Distance"))
            .setTooltip(class_2561.method_43470("Distance beyond which server ping updates are reduced."))
            .setBinding((config, value) -> config.serverPingCullingDistance = value, config -> config.serverPingCullingDistance)
            .setControl(opt -> new SliderControl(opt, 32, 160, 8, value -> class_2561.method_43470(value + " blocks")))
            .setImpact(OptionImpact.MEDIUM)
            .build());
        // Impact drops to LOW here, the first LOW option on the page.
        group.add(OptionImpl.createBuilder(Boolean.class, storage)
            .setName(class_2561.method_43470("Nameplate Culling"))
            .setTooltip(class_2561.method_43470("Hides player nameplates beyond a configurable distance."))
            .setBinding((config, value) -> config.nameplateCullingEnabled = value, config -> config.nameplateCullingEnabled)
            .setControl(TickBoxControl::new)
            .setImpact(OptionImpact.LOW)
            .build());
        // 16 to 96 in steps of 8 gives 11 positions.
        group.add(OptionImpl.createBuilder(int.class, storage)
            .setName(class_2561.method_43470("Nameplate Cull Distance"))
            .setTooltip(class_2561.method_43470("Distance beyond which nameplates are hidden."))
            .setBinding((config, value) -> config.nameplateCullingDistance = value, config -> config.nameplateCullingDistance)
            .setControl(opt -> new SliderControl(opt, 16, 96, 8, value -> class_2561.method_43470(value + " blocks")))
            .setImpact(OptionImpact.LOW)
            .build());
        // This toggle and Scoreboard Culling below have no paired distance slider on this page.
        group.add(OptionImpl.createBuilder(Boolean.class, storage)
            .setName(class_2561.method_43470("Multiplayer Optimization"))
            .setTooltip(class_2561.method_43470("Optimizes entity tracking in multiplayer for better performance."))
            .setBinding((config, value) -> config.multiplayerOptimizationEnabled = value, config -> config.multiplayerOptimizationEnabled)
            .setControl(TickBoxControl::new)
            .setImpact(OptionImpact.MEDIUM)
            .build());
        group.add(OptionImpl.createBuilder(Boolean.class, storage)
            .setName(class_2561.method_43470("Scoreboard Culling"))
            .setTooltip(class_2561.method_43470("Hides scoreboard rendering for distant players."))
            .setBinding((config, value) -> config.scoreboardCullingEnabled = value, config -> config.scoreboardCullingEnabled)
            .setControl(TickBoxControl::new)
            .setImpact(OptionImpact.LOW)
            .build());
        groups.add(group.build());

        group = OptionGroup.createBuilder();
        // The fourth group pairs each of five toggles with a distance slider placed directly after
        // it.
        group.add(OptionImpl.createBuilder(Boolean.class, storage)
            .setName(class_2561.method_43470("Item Entity Culling"))
            .setTooltip(class_2561.method_43470("Skips rendering distant item drops on the ground."))
            .setBinding((config, value) -> config.itemEntityCullingEnabled = value, config -> config.itemEntityCullingEnabled)
            .setControl(TickBoxControl::new)
            .setImpact(OptionImpact.LOW)
            .build());
        // 8 to 64 in steps of 4 gives 15 positions, a shorter reach than most sliders here.
        group.add(OptionImpl.createBuilder(int.class, storage)
            .setName(class_2561.method_43470("Item Cull Distance"))
            .setTooltip(class_2561.method_43470("Distance beyond which item entities are not rendered."))
            .setBinding((config, value) -> config.itemEntityCullingDistance = value, config -> config.itemEntityCullingDistance)
            .setControl(opt -> new SliderControl(opt, 8, 64, 4, value -> class_2561.method_43470(value + " blocks")))
            .setImpact(OptionImpact.LOW)
            .build());
        group.add(OptionImpl.createBuilder(Boolean.class, storage)
            .setName(class_2561.method_43470("Block Entity Culling"))
            .setTooltip(class_2561.method_43470("Skips rendering distant block entities (chests, furnaces, etc)."))
            .setBinding((config, value) -> config.blockEntityCullingEnabled = value, config -> config.blockEntityCullingEnabled)
            .setControl(TickBoxControl::new)
            .setImpact(OptionImpact.MEDIUM)
            .build());
        // The label is shortened to Cull Dist, unlike the other distance labels; 16 to 96 in steps
        // of 8 gives 11 positions.
        group.add(OptionImpl.createBuilder(int.class, storage)
            .setName(class_2561.method_43470("Block Entity Cull Dist"))
            .setTooltip(class_2561.method_43470("Distance beyond which block entities are not rendered."))
            .setBinding((config, value) -> config.blockEntityCullingDistance = value, config -> config.blockEntityCullingDistance)
            .setControl(opt -> new SliderControl(opt, 16, 96, 8, value -> class_2561.method_43470(value + " blocks")))
            .setImpact(OptionImpact.MEDIUM)
            .build());
        group.add(OptionImpl.createBuilder(Boolean.class, storage)
            .setName(class_2561.method_43470("Shadow Culling"))
            .setTooltip(class_2561.method_43470("Reduces detail for distant entity shadows."))
            .setBinding((config, value) -> config.shadowCullingEnabled = value, config -> config.shadowCullingEnabled)
            .setControl(TickBoxControl::new)
            .setImpact(OptionImpact.LOW)
            .build());
        // 8 to 48 in steps of 4 gives 11 positions, the smallest maximum of the block-distance
        // sliders.
        group.add(OptionImpl.createBuilder(int.class, storage)
            .setName(class_2561.method_43470("Shadow Cull Distance"))
            .setTooltip(class_2561.method_43470("Distance beyond which entity shadows are simplified."))
            .setBinding((config, value) -> config.shadowCullingDistance = value, config -> config.shadowCullingDistance)
            .setControl(opt -> new SliderControl(opt, 8, 48, 4, value -> class_2561.method_43470(value + " blocks")))
            .setImpact(OptionImpact.LOW)
            .build());
        group.add(OptionImpl.createBuilder(Boolean.class, storage)
            .setName(class_2561.method_43470("Sound Culling"))
            .setTooltip(class_2561.method_43470("Skips playing sounds from distant sources."))
            .setBinding((config, value) -> config.soundCullingEnabled = value, config -> config.soundCullingEnabled)
            .setControl(TickBoxControl::new)
            .setImpact(OptionImpact.LOW)
            .build());
        // 16 to 96 in steps of 8 gives 11 positions.
        group.add(OptionImpl.createBuilder(int.class, storage)
            .setName(class_2561.method_43470("Sound Cull Distance"))
            .setTooltip(class_2561.method_43470("Distance beyond which sounds are culled."))
            .setBinding((config, value) -> config.soundCullingDistance = value, config -> config.soundCullingDistance)
            .setControl(opt -> new SliderControl(opt, 16, 96, 8, value -> class_2561.method_43470(value + " blocks")))
            .setImpact(OptionImpact.LOW)
            .build());
        group.add(OptionImpl.createBuilder(Boolean.class, storage)
            .setName(class_2561.method_43470("Redstone Culling"))
            .setTooltip(class_2561.method_43470("Reduces redstone particle/updates for distant blocks."))
            .setBinding((config, value) -> config.redstoneCullingEnabled = value, config -> config.redstoneCullingEnabled)
            .setControl(TickBoxControl::new)
            .setImpact(OptionImpact.LOW)
            .build());
        // 16 to 128 in steps of 8 gives 15 positions.
        group.add(OptionImpl.createBuilder(int.class, storage)
            .setName(class_2561.method_43470("Redstone Cull Distance"))
            .setTooltip(class_2561.method_43470("Distance beyond which redstone effects are reduced."))
            .setBinding((config, value) -> config.redstoneCullingDistance = value, config -> config.redstoneCullingDistance)
            .setControl(opt -> new SliderControl(opt, 16, 128, 8, value -> class_2561.method_43470(value + " blocks")))
            .setImpact(OptionImpact.LOW)
            .build());
        groups.add(group.build());

        group = OptionGroup.createBuilder();
        // Like Entity Culling, the setter writes two fields (particleCullingEnabled and
        // useParticleCulling), while the getter reads only the first. Toggling therefore
        // overwrites useParticleCulling with the same value.
        group.add(OptionImpl.createBuilder(Boolean.class, storage)
            .setName(class_2561.method_43470("Particle Culling"))
            .setTooltip(class_2561.method_43470("Skips particles beyond a configurable distance."))
            .setBinding((config, value) -> { config.particleCullingEnabled = value; config.useParticleCulling = value; }, config -> config.particleCullingEnabled)
            .setControl(TickBoxControl::new)
            .setImpact(OptionImpact.LOW)
            .build());
        // 8 to 64 in steps of 4 gives 15 positions.
        group.add(OptionImpl.createBuilder(int.class, storage)
            .setName(class_2561.method_43470("Particle Cull Distance"))
            .setTooltip(class_2561.method_43470("Distance beyond which particles are not rendered."))
            .setBinding((config, value) -> config.particleCullingDistance = value, config -> config.particleCullingDistance)
            .setControl(opt -> new SliderControl(opt, 8, 64, 4, value -> class_2561.method_43470(value + " blocks")))
            .setImpact(OptionImpact.LOW)
            .build());
        // The last two options are plain toggles with no distance slider.
        group.add(OptionImpl.createBuilder(Boolean.class, storage)
            .setName(class_2561.method_43470("Animate Visible Textures"))
            .setTooltip(class_2561.method_43470("Only animates textures within the camera frustum."))
            .setBinding((config, value) -> config.animateOnlyVisibleTextures = value, config -> config.animateOnlyVisibleTextures)
            .setControl(TickBoxControl::new)
            .setImpact(OptionImpact.LOW)
            .build());
        group.add(OptionImpl.createBuilder(Boolean.class, storage)
            .setName(class_2561.method_43470("Smart Entity Rendering"))
            .setTooltip(class_2561.method_43470("Reduces detail for distant entities to save draw calls."))
            .setBinding((config, value) -> config.useSmartEntityRender = value, config -> config.useSmartEntityRender)
            .setControl(TickBoxControl::new)
            .setImpact(OptionImpact.MEDIUM)
            .build());
        groups.add(group.build());

        // Guava's ImmutableList.copyOf takes a snapshot, so later changes to groups cannot reach
        // the page; OptionPage takes its groups as an ImmutableList.
        return ImmutableList.copyOf(groups);
    }
}
