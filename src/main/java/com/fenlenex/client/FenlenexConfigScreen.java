/*
 * Builds a scrollable settings screen whose toggle buttons and integer sliders edit fields of the
 * FenlenexConfig instance directly and save it after every change. The init hook fills a
 * SettingsListWidget with one WidgetEntry per control, grouped under coloured heading rows, and
 * adds a Done button below the list. Each toggle's callback flips its field and rebuilds the
 * button label. Each slider maps its 0–1 position onto an integer range before passing the value
 * on. The list positions each widget when it draws it, and closing the screen hands control back
 * to the screen that opened it.
 */
package com.fenlenex.client;

import com.fenlenex.config.FenlenexConfig;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class FenlenexConfigScreen extends Screen {

    /**
     * Screen to return to on close; it may be null, in which case setScreen receives null.
     */
    private final Screen parent;
    /**
     * Taken from FenlenexConfig.getInstance at construction, so every callback below mutates and
     * saves that one object.
     */
    private final FenlenexConfig config;
    /**
     * Rebuilt on every init call, so it is only valid once init has run; render dereferences it
     * unconditionally.
     */
    private SettingsListWidget settingsList;

    public FenlenexConfigScreen(Screen parent) {
        super(Component.m_237113_("Fenlenex Configuration"));
        this.parent = parent;
        this.config = FenlenexConfig.getInstance();
    }

    @Override
    protected void m_7856_() {
        int buttonWidth = 200;
        int buttonHeight = 20;
        // Horizontal centre of the screen. It is used as the initial x of every widget, although
        // WidgetEntry overwrites x when it draws.
        int centerX = this.f_96543_ / 2;

        // The list spans the full screen width, with rows from y=32 down to 36 pixels above the
        // bottom, each 25 pixels tall. That leaves room for the title at y=12 and the Done button
        // at height-28.
        this.settingsList = new SettingsListWidget(this.f_96541_, this.f_96543_, this.f_96544_, 32, this.f_96544_ - 36, 25);

        // Headings are ordinary buttons with a no-op action; the §e prefix is the yellow
        // formatting code.
        settingsList.addWidgetEntry(createLabel(centerX, buttonWidth, buttonHeight, "§e--- Core Culling ---"));
        // Initial label text comes from the current field value, so reopening the screen reflects
        // saved state.
        settingsList.addWidgetEntry(createToggle(centerX, buttonWidth, buttonHeight, "Entity Culling", config.entityCullingEnabled, button -> {
            config.entityCullingEnabled = !config.entityCullingEnabled;
            // Entity Culling drives two further flags, which are overwritten with the same value
            // rather than toggled independently. Whatever they held before, all three fields are
            // equal after one click.
            config.entityTickOptimization = config.entityCullingEnabled;
            config.useEntityCulling = config.entityCullingEnabled;
            // The label text must repeat the name given to createToggle, otherwise the label
            // changes wording after the first click.
            button.m_93666_(Component.m_237113_("Entity Culling: " + onOff(config.entityCullingEnabled)));
            // Saved on every click, not only on Done, so a change persists even if the screen is
            // closed another way.
            config.save();
        }));
        // Range 16–128. At slider position 0.5 the stored value is 16 + (int)(0.5 * 112) = 72.
        settingsList.addWidgetEntry(createSlider(centerX, buttonWidth, buttonHeight, "Entity Cull Distance", config.entityCullingDistance, 16, 128, "blocks", value -> {
            config.entityCullingDistance = value;
            config.save();
        }));

        settingsList.addWidgetEntry(createToggle(centerX, buttonWidth, buttonHeight, "Mob Culling", config.mobCullingEnabled, button -> {
            config.mobCullingEnabled = !config.mobCullingEnabled;
            button.m_93666_(Component.m_237113_("Mob Culling: " + onOff(config.mobCullingEnabled)));
            config.save();
        }));
        settingsList.addWidgetEntry(createSlider(centerX, buttonWidth, buttonHeight, "Mob Cull Distance", config.mobCullingDistance, 16, 128, "blocks", value -> {
            config.mobCullingDistance = value;
            config.save();
        }));

        settingsList.addWidgetEntry(createToggle(centerX, buttonWidth, buttonHeight, "Particle Culling", config.particleCullingEnabled, button -> {
            config.particleCullingEnabled = !config.particleCullingEnabled;
            // Like Entity Culling, the second particle flag is forced to match the toggled one.
            config.useParticleCulling = config.particleCullingEnabled;
            button.m_93666_(Component.m_237113_("Particle Culling: " + onOff(config.particleCullingEnabled)));
            config.save();
        }));
        settingsList.addWidgetEntry(createSlider(centerX, buttonWidth, buttonHeight, "Particle Cull Distance", config.particleCullingDistance, 8, 64, "blocks", value -> {
            config.particleCullingDistance = value;
            config.save();
        }));

        settingsList.addWidgetEntry(createToggle(centerX, buttonWidth, buttonHeight, "Block Lightning", config.blockLightningEnabled, button -> {
            config.blockLightningEnabled = !config.blockLightningEnabled;
            button.m_93666_(Component.m_237113_("Block Lightning: " + onOff(config.blockLightningEnabled)));
            config.save();
        }));

        settingsList.addWidgetEntry(createLabel(centerX, buttonWidth, buttonHeight, "§e--- Chunk & Render ---"));
        settingsList.addWidgetEntry(createToggle(centerX, buttonWidth, buttonHeight, "Chunk Distance Cap", config.chunkDistanceCapEnabled, button -> {
            config.chunkDistanceCapEnabled = !config.chunkDistanceCapEnabled;
            button.m_93666_(Component.m_237113_("Chunk Distance Cap: " + onOff(config.chunkDistanceCapEnabled)));
            config.save();
        }));
        // Range 2–32 chunks; the slider reaches 32 only at position 1.0 because intermediate
        // products are truncated.
        settingsList.addWidgetEntry(createSlider(centerX, buttonWidth, buttonHeight, "Max Chunk Distance", config.maxChunkRenderDistance, 2, 32, "chunks", value -> {
            config.maxChunkRenderDistance = value;
            config.save();
        }));
        settingsList.addWidgetEntry(createToggle(centerX, buttonWidth, buttonHeight, "Distance Horizon", config.distanceHorizonEnabled, button -> {
            config.distanceHorizonEnabled = !config.distanceHorizonEnabled;
            button.m_93666_(Component.m_237113_("Distance Horizon: " + onOff(config.distanceHorizonEnabled)));
            config.save();
        }));
        // This slider has the widest range, 64–512, so each step of slider position covers many
        // blocks: position 0.25 gives 64 + (int)(0.25 * 448) = 176.
        settingsList.addWidgetEntry(createSlider(centerX, buttonWidth, buttonHeight, "Horizon Distance", config.distanceHorizon, 64, 512, "blocks", value -> {
            config.distanceHorizon = value;
            config.save();
        }));
        settingsList.addWidgetEntry(createToggle(centerX, buttonWidth, buttonHeight, "Fast Chunk Loading", config.chunkLoadingOptimization, button -> {
            config.chunkLoadingOptimization = !config.chunkLoadingOptimization;
            button.m_93666_(Component.m_237113_("Fast Chunk Loading: " + onOff(config.chunkLoadingOptimization)));
            config.save();
        }));

        settingsList.addWidgetEntry(createLabel(centerX, buttonWidth, buttonHeight, "§e--- Player & Multiplayer ---"));
        settingsList.addWidgetEntry(createToggle(centerX, buttonWidth, buttonHeight, "Player Culling", config.playerCullingEnabled, button -> {
            config.playerCullingEnabled = !config.playerCullingEnabled;
            button.m_93666_(Component.m_237113_("Player Culling: " + onOff(config.playerCullingEnabled)));
            config.save();
        }));
        settingsList.addWidgetEntry(createSlider(centerX, buttonWidth, buttonHeight, "Player Cull Distance", config.playerCullingDistance, 32, 192, "blocks", value -> {
            config.playerCullingDistance = value;
            config.save();
        }));
        settingsList.addWidgetEntry(createToggle(centerX, buttonWidth, buttonHeight, "Server Ping Culling", config.serverPingCullingEnabled, button -> {
            config.serverPingCullingEnabled = !config.serverPingCullingEnabled;
            button.m_93666_(Component.m_237113_("Server Ping Culling: " + onOff(config.serverPingCullingEnabled)));
            config.save();
        }));
        settingsList.addWidgetEntry(createSlider(centerX, buttonWidth, buttonHeight, "Ping Cull Distance", config.serverPingCullingDistance, 32, 160, "blocks", value -> {
            config.serverPingCullingDistance = value;
            config.save();
        }));
        settingsList.addWidgetEntry(createToggle(centerX, buttonWidth, buttonHeight, "Nameplate Culling", config.nameplateCullingEnabled, button -> {
            config.nameplateCullingEnabled = !config.nameplateCullingEnabled;
            button.m_93666_(Component.m_237113_("Nameplate Culling: " + onOff(config.nameplateCullingEnabled)));
            config.save();
        }));
        settingsList.addWidgetEntry(createSlider(centerX, buttonWidth, buttonHeight, "Nameplate Cull Distance", config.nameplateCullingDistance, 16, 96, "blocks", value -> {
            config.nameplateCullingDistance = value;
            config.save();
        }));
        settingsList.addWidgetEntry(createToggle(centerX, buttonWidth, buttonHeight, "Multiplayer Optimization", config.multiplayerOptimizationEnabled, button -> {
            config.multiplayerOptimizationEnabled = !config.multiplayerOptimizationEnabled;
            button.m_93666_(Component.m_237113_("Multiplayer Optimization: " + onOff(config.multiplayerOptimizationEnabled)));
            config.save();
        }));
        settingsList.addWidgetEntry(createToggle(centerX, buttonWidth, buttonHeight, "Scoreboard Culling", config.scoreboardCullingEnabled, button -> {
            config.scoreboardCullingEnabled = !config.scoreboardCullingEnabled;
            button.m_93666_(Component.m_237113_("Scoreboard Culling: " + onOff(config.scoreboardCullingEnabled)));
            config.save();
        }));

        settingsList.addWidgetEntry(createLabel(centerX, buttonWidth, buttonHeight, "§e--- Advanced Culling ---"));
        settingsList.addWidgetEntry(createToggle(centerX, buttonWidth, buttonHeight, "Item Entity Culling", config.itemEntityCullingEnabled, button -> {
            config.itemEntityCullingEnabled = !config.itemEntityCullingEnabled;
            button.m_93666_(Component.m_237113_("Item Entity Culling: " + onOff(config.itemEntityCullingEnabled)));
            config.save();
        }));
        settingsList.addWidgetEntry(createSlider(centerX, buttonWidth, buttonHeight, "Item Cull Distance", config.itemEntityCullingDistance, 8, 64, "blocks", value -> {
            config.itemEntityCullingDistance = value;
            config.save();
        }));
        settingsList.addWidgetEntry(createToggle(centerX, buttonWidth, buttonHeight, "Block Entity Culling", config.blockEntityCullingEnabled, button -> {
            config.blockEntityCullingEnabled = !config.blockEntityCullingEnabled;
            button.m_93666_(Component.m_237113_("Block Entity Culling: " + onOff(config.blockEntityCullingEnabled)));
            config.save();
        }));
        settingsList.addWidgetEntry(createSlider(centerX, buttonWidth, buttonHeight, "Block Entity Cull Dist", config.blockEntityCullingDistance, 16, 96, "blocks", value -> {
            config.blockEntityCullingDistance = value;
            config.save();
        }));
        settingsList.addWidgetEntry(createToggle(centerX, buttonWidth, buttonHeight, "Shadow Culling", config.shadowCullingEnabled, button -> {
            config.shadowCullingEnabled = !config.shadowCullingEnabled;
            button.m_93666_(Component.m_237113_("Shadow Culling: " + onOff(config.shadowCullingEnabled)));
            config.save();
        }));
        settingsList.addWidgetEntry(createSlider(centerX, buttonWidth, buttonHeight, "Shadow Cull Distance", config.shadowCullingDistance, 8, 48, "blocks", value -> {
            config.shadowCullingDistance = value;
            config.save();
        }));
        settingsList.addWidgetEntry(createToggle(centerX, buttonWidth, buttonHeight, "Sound Culling", config.soundCullingEnabled, button -> {
            config.soundCullingEnabled = !config.soundCullingEnabled;
            button.m_93666_(Component.m_237113_("Sound Culling: " + onOff(config.soundCullingEnabled)));
            config.save();
        }));
        settingsList.addWidgetEntry(createSlider(centerX, buttonWidth, buttonHeight, "Sound Cull Distance", config.soundCullingDistance, 16, 96, "blocks", value -> {
            config.soundCullingDistance = value;
            config.save();
        }));
        settingsList.addWidgetEntry(createToggle(centerX, buttonWidth, buttonHeight, "Redstone Culling", config.redstoneCullingEnabled, button -> {
            config.redstoneCullingEnabled = !config.redstoneCullingEnabled;
            button.m_93666_(Component.m_237113_("Redstone Culling: " + onOff(config.redstoneCullingEnabled)));
            config.save();
        }));
        settingsList.addWidgetEntry(createSlider(centerX, buttonWidth, buttonHeight, "Redstone Cull Distance", config.redstoneCullingDistance, 16, 128, "blocks", value -> {
            config.redstoneCullingDistance = value;
            config.save();
        }));

        settingsList.addWidgetEntry(createLabel(centerX, buttonWidth, buttonHeight, "§e--- Rendering ---"));
        settingsList.addWidgetEntry(createToggle(centerX, buttonWidth, buttonHeight, "Animate Visible Textures", config.animateOnlyVisibleTextures, button -> {
            config.animateOnlyVisibleTextures = !config.animateOnlyVisibleTextures;
            button.m_93666_(Component.m_237113_("Animate Visible Textures: " + onOff(config.animateOnlyVisibleTextures)));
            config.save();
        }));
        settingsList.addWidgetEntry(createToggle(centerX, buttonWidth, buttonHeight, "Smart Entity Render", config.useSmartEntityRender, button -> {
            config.useSmartEntityRender = !config.useSmartEntityRender;
            button.m_93666_(Component.m_237113_("Smart Entity Render: " + onOff(config.useSmartEntityRender)));
            config.save();
        }));
        // An empty unit makes createSlider omit the suffix, so the label reads e.g. "Render
        // Quality: 3". Position 0.9 gives 0 + (int)(0.9 * 4) = 3, and 4 requires the slider at its
        // end.
        settingsList.addWidgetEntry(createSlider(centerX, buttonWidth, buttonHeight, "Render Quality", config.renderDistanceQuality, 0, 4, "", value -> {
            config.renderDistanceQuality = value;
            config.save();
        }));

        // Registers the list only for input events, not for automatic drawing, which is why render
        // draws it explicitly.
        this.m_7787_(this.settingsList);

        // Done saves once more and then goes through the same close path as Escape, returning to
        // the parent screen. The button is placed 28 pixels above the bottom edge, below the
        // list's lower bound.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Done"), button -> {
            config.save();
            this.m_7379_();
        }).m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ - 28, 200, 20).m_253136_());
    }

    /**
     * Returns the state word with a green (§a) or red (§c) formatting prefix. It is used both for
     * initial labels and for relabelling after a toggle.
     */
    private String onOff(boolean value) {
        return value ? "§aON" : "§cOFF";
    }

    /**
     * The y of 0 is a placeholder; WidgetEntry sets the real position each frame.
     */
    private Button createLabel(int centerX, int buttonWidth, int buttonHeight, String message) {
        return Button.m_253074_(Component.m_237113_(message), button -> {}).m_252987_(centerX - buttonWidth / 2, 0, buttonWidth, buttonHeight).m_253136_();
    }

    /**
     * The Button passed to action is the built button itself, so the callback can relabel the
     * control that was clicked.
     */
    private Button createToggle(int centerX, int buttonWidth, int buttonHeight, String name, boolean current, Consumer<Button> action) {
        return Button.m_253074_(Component.m_237113_(name + ": " + onOff(current)), button -> {
            action.accept(button);
        }).m_252987_(centerX - buttonWidth / 2, 0, buttonWidth, buttonHeight).m_253136_();
    }

    /**
     * Maps an integer range onto the slider's 0–1 position. For current=64, min=16, max=128, the
     * start position is (64 - 16) / 112 ≈ 0.43. The cast to double keeps this division from being
     * integer division, which would give 0.
     */
    private AbstractSliderButton createSlider(int centerX, int buttonWidth, int buttonHeight, String name, int current, int min, int max, String unit, IntConsumer onChange) {
        // Prefixes a space only when a unit is present, so unitless sliders don't end with a
        // trailing space.
        String suffix = unit.isEmpty() ? "" : " " + unit;
        return new AbstractSliderButton(centerX - buttonWidth / 2, 0, buttonWidth, buttonHeight,
                Component.m_237113_(name + ": " + current + suffix), (double) (current - min) / (max - min)) {
            @Override
            protected void m_5695_() {
                // Converts the stored position back to an integer by truncation, so each value
                // from min up to max-1 covers an equal span of slider travel, and max itself only
                // appears at position 1.0.
                int value = min + (int) (this.f_93577_ * (max - min));
                // Relabels only. Storing the value is left to the apply hook below, which calls
                // onChange.
                this.m_93666_(Component.m_237113_(name + ": " + value + suffix));
            }

            @Override
            protected void m_5697_() {
                // Uses the same formula as the label update, so the saved number always matches
                // the number shown.
                int value = min + (int) (this.f_93577_ * (max - min));
                onChange.accept(value);
            }
        };
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Draw order matters: background first, then the list, then the centred title at y=12 in
        // white, then super draws the registered renderables such as the Done button on top.
        this.m_280273_(guiGraphics);
        this.settingsList.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        // The client reference can be null before the screen is initialised; then closing does
        // nothing.
        if (f_96541_ != null) {
            f_96541_.m_91152_(parent);
        }
    }

    /**
     * A scrolling list whose entries each wrap a single widget, centred by column rather than by
     * the row's own geometry.
     */
    public static class SettingsListWidget extends ContainerObjectSelectionList<SettingsListWidget.WidgetEntry> {
        /**
         * Stored because WidgetEntry needs the full list width to compute a centred x.
         */
        private final int listWidth;

        public SettingsListWidget(Minecraft client, int width, int height, int top, int bottom, int itemHeight) {
            super(client, width, height, top, bottom, itemHeight);
            this.listWidth = width;
        }

        /**
         * Row width of 220 leaves 10 pixels on each side of the 200-pixel widgets.
         */
        @Override
        public int m_5759_() {
            return 220;
        }

        /**
         * Puts the scrollbar 120 pixels right of centre, clear of the right edge of each 200-wide
         * widget at centre+100.
         */
        @Override
        protected int m_5756_() {
            return this.listWidth / 2 + 120;
        }

        /**
         * Wraps any widget, button or slider alike, and appends it in call order, so the order of
         * calls in init is the display order.
         */
        public void addWidgetEntry(AbstractWidget widget) {
            this.m_7085_(new WidgetEntry(widget, this));
        }

        /**
         * Adapts one AbstractWidget to a list row, forwarding drawing, input and narration to it.
         */
        public static class WidgetEntry extends ContainerObjectSelectionList.Entry<WidgetEntry> {
            private final AbstractWidget widget;
            /**
             * Held to read listWidth when positioning the widget.
             */
            private final SettingsListWidget parent;

            public WidgetEntry(AbstractWidget widget, SettingsListWidget parent) {
                this.widget = widget;
                this.parent = parent;
            }

            @Override
            public void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isHovered, float partialTicks) {
                // Widgets are centred on the list regardless of the row's own left edge
                this.widget.m_252865_(parent.listWidth / 2 - 100);
                // Moves the widget to the row's current top each frame, so scrolling moves it and
                // the y given at construction never matters.
                this.widget.m_253211_(top);
                // Draws the widget with the real mouse position, so hover highlighting works
                // inside the scrolled list.
                this.widget.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
            }

            /**
             * Exposes the widget as the row's only child so clicks, drags and keyboard focus reach
             * it.
             */
            @Override public List<? extends GuiEventListener> m_6702_() { return List.of(widget); }
            /**
             * Exposes the same widget for narration, so screen readers announce its current label.
             */
            @Override public List<? extends NarratableEntry> m_142437_() { return List.of(widget); }
        }
    }
}
