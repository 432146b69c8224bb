/*
 * Adds a Mod Menu configuration screen that shows Fenlenex settings as toggles and sliders inside
 * a scrolling list. Mod Menu calls the factory with the screen it is leaving. The new screen reads
 * the FenlenexConfig instance, and method_25426 fills a SettingsListWidget with one WidgetEntry
 * per label, toggle or slider, then adds a Done button. Every toggle and slider callback writes a
 * config field and calls save() at once, so changes persist without pressing Done. Closing
 * switches back to the screen that opened it.
 */
package com.fenlenex.integration.modmenu;

import com.fenlenex.config.FenlenexConfig;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_6379;

import org.jetbrains.annotations.Nullable;

/**
 * Mod Menu finds this class through the ModMenuApi interface and asks it for the config screen
 * factory.
 */
public class FenlenexModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The constructor reference takes the parent screen Mod Menu passes in, so each open
        // builds a fresh screen and fetches the config again.
        return FenlenexConfigScreen::new;
    }

    /**
     * Screen that edits FenlenexConfig fields in place; its state lives in the config object, not
     * in the widgets.
     */
    public static class FenlenexConfigScreen extends class_437 {
        /**
         * Kept only so that method_25419 can switch back to the screen this one was opened from.
         */
        private final class_437 parent;
        private final FenlenexConfig config;
        /**
         * Created in method_25426 from the field_22789 and field_22790 values current at that
         * moment, so each run of that method replaces the list.
         */
        private SettingsListWidget settingsList;

        public FenlenexConfigScreen(class_437 parent) {
            super(class_2561.method_43470("Fenlenex Configuration"));
            this.parent = parent;
            // Every callback in method_25426 writes to this object and calls its save().
            this.config = FenlenexConfig.getInstance();
        }

        /**
         * Rows appear in the order they are added here: section labels, toggles and sliders, then
         * the list is registered and the Done button is added outside it.
         */
        @Override
        protected void method_25426() {
            // bw and bh are given to every widget as its width and height, centred on cx. With a
            // field_22789 of 400, cx is 200 and each widget starts at x 100. WidgetEntry later
            // places widgets at listWidth / 2 - 100, which matches only while bw stays 200.
            int bw = 200;
            int bh = 20;
            int cx = this.field_22789 / 2;

            // The list spans y 32 to field_22790 - 36 with rows 25 apart, leaving 5 pixels between
            // 20-high widgets. With a height of 240 it covers 32..204, and the Done button at 212
            // sits below it.
            this.settingsList = new SettingsListWidget(this.field_22787, this.field_22789, this.field_22790, 32, this.field_22790 - 36, 25);

            this.settingsList.addWidgetEntry(createLabel(cx, bw, bh, "§e--- Core Culling ---"));

            // This toggle also sets entityTickOptimization and useEntityCulling, so after any
            // click the three fields hold the same value. Before the first click they keep
            // whatever the config loaded.
            this.settingsList.addWidgetEntry(createToggle(cx, bw, bh, "Entity Culling", config.entityCullingEnabled, b -> {
                config.entityCullingEnabled = !config.entityCullingEnabled;
                config.entityTickOptimization = config.entityCullingEnabled;
                config.useEntityCulling = config.entityCullingEnabled;
                // The label is rewritten by hand because createToggle only sets the text once; the
                // new text uses the value just flipped.
                b.method_25355(class_2561.method_43470("Entity Culling: " + onOff(config.entityCullingEnabled)));
                config.save();
            }));

            // The 16..128 bounds exist only in this call; the callback stores whatever value the
            // slider yields without further checks.
            this.settingsList.addWidgetEntry(createSlider(cx, bw, bh, "Entity Cull Distance", config.entityCullingDistance, 16, 128, "blocks", v -> {
                config.entityCullingDistance = v;
                config.save();
            }));

            this.settingsList.addWidgetEntry(createToggle(cx, bw, bh, "Mob Culling", config.mobCullingEnabled, b -> {
                config.mobCullingEnabled = !config.mobCullingEnabled;
                b.method_25355(class_2561.method_43470("Mob Culling: " + onOff(config.mobCullingEnabled)));
                config.save();
            }));

            this.settingsList.addWidgetEntry(createSlider(cx, bw, bh, "Mob Cull Distance", config.mobCullingDistance, 16, 128, "blocks", v -> {
                config.mobCullingDistance = v;
                config.save();
            }));

            this.settingsList.addWidgetEntry(createToggle(cx, bw, bh, "Particle Culling", config.particleCullingEnabled, b -> {
                config.particleCullingEnabled = !config.particleCullingEnabled;
                // useParticleCulling is copied from particleCullingEnabled, the same way the
                // entity toggle keeps its related fields in step.
                config.useParticleCulling = config.particleCullingEnabled;
                b.method_25355(class_2561.method_43470("Particle Culling: " + onOff(config.particleCullingEnabled)));
                config.save();
            }));

            this.settingsList.addWidgetEntry(createSlider(cx, bw, bh, "Particle Cull Distance", config.particleCullingDistance, 8, 64, "blocks", v -> {
                config.particleCullingDistance = v;
                config.save();
            }));

            this.settingsList.addWidgetEntry(createToggle(cx, bw, bh, "Block Lightning", config.blockLightningEnabled, b -> {
                config.blockLightningEnabled = !config.blockLightningEnabled;
                b.method_25355(class_2561.method_43470("Block Lightning: " + onOff(config.blockLightningEnabled)));
                config.save();
            }));

            this.settingsList.addWidgetEntry(createLabel(cx, bw, bh, "§e--- Chunk & Render ---"));

            this.settingsList.addWidgetEntry(createToggle(cx, bw, bh, "Chunk Distance Cap", config.chunkDistanceCapEnabled, b -> {
                config.chunkDistanceCapEnabled = !config.chunkDistanceCapEnabled;
                b.method_25355(class_2561.method_43470("Chunk Distance Cap: " + onOff(config.chunkDistanceCapEnabled)));
                config.save();
            }));

            // Counted in chunks rather than blocks, so the unit passed for the label differs from
            // the other sliders.
            this.settingsList.addWidgetEntry(createSlider(cx, bw, bh, "Max Chunk Distance", config.maxChunkRenderDistance, 2, 32, "chunks", v -> {
                config.maxChunkRenderDistance = v;
                config.save();
            }));

            this.settingsList.addWidgetEntry(createToggle(cx, bw, bh, "Distance Horizon", config.distanceHorizonEnabled, b -> {
                config.distanceHorizonEnabled = !config.distanceHorizonEnabled;
                b.method_25355(class_2561.method_43470("Distance Horizon: " + onOff(config.distanceHorizonEnabled)));
                config.save();
            }));

            this.settingsList.addWidgetEntry(createSlider(cx, bw, bh, "Horizon Distance", config.distanceHorizon, 64, 512, "blocks", v -> {
                config.distanceHorizon = v;
                config.save();
            }));

            this.settingsList.addWidgetEntry(createToggle(cx, bw, bh, "Fast Chunk Loading", config.chunkLoadingOptimization, b -> {
                config.chunkLoadingOptimization = !config.chunkLoadingOptimization;
                b.method_25355(class_2561.method_43470("Fast Chunk Loading: " + onOff(config.chunkLoadingOptimization)));
                config.save();
            }));

            this.settingsList.addWidgetEntry(createLabel(cx, bw, bh, "§e--- Player & Multiplayer ---"));

            this.settingsList.addWidgetEntry(createToggle(cx, bw, bh, "Player Culling", config.playerCullingEnabled, b -> {
                config.playerCullingEnabled = !config.playerCullingEnabled;
                b.method_25355(class_2561.method_43470("Player Culling: " + onOff(config.playerCullingEnabled)));
                config.save();
            }));

            this.settingsList.addWidgetEntry(createSlider(cx, bw, bh, "Player Cull Distance", config.playerCullingDistance, 32, 192, "blocks", v -> {
                config.playerCullingDistance = v;
                config.save();
            }));

            this.settingsList.addWidgetEntry(createToggle(cx, bw, bh, "Server Ping Culling", config.serverPingCullingEnabled, b -> {
                config.serverPingCullingEnabled = !config.serverPingCullingEnabled;
                b.method_25355(class_2561.method_43470("Server Ping Culling: " + onOff(config.serverPingCullingEnabled)));
                config.save();
            }));

            this.settingsList.addWidgetEntry(createSlider(cx, bw, bh, "Ping Cull Distance", config.serverPingCullingDistance, 32, 160, "blocks", v -> {
                config.serverPingCullingDistance = v;
                config.save();
            }));

            this.settingsList.addWidgetEntry(createToggle(cx, bw, bh, "Nameplate Culling", config.nameplateCullingEnabled, b -> {
                config.nameplateCullingEnabled = !config.nameplateCullingEnabled;
                b.method_25355(class_2561.method_43470("Nameplate Culling: " + onOff(config.nameplateCullingEnabled)));
                config.save();
            }));

            this.settingsList.addWidgetEntry(createSlider(cx, bw, bh, "Nameplate Cull Distance", config.nameplateCullingDistance, 16, 96, "blocks", v -> {
                config.nameplateCullingDistance = v;
                config.save();
            }));

            this.settingsList.addWidgetEntry(createToggle(cx, bw, bh, "Multiplayer Optimization", config.multiplayerOptimizationEnabled, b -> {
                config.multiplayerOptimizationEnabled = !config.multiplayerOptimizationEnabled;
                b.method_25355(class_2561.method_43470("Multiplayer Optimization: " + onOff(config.multiplayerOptimizationEnabled)));
                config.save();
            }));

            this.settingsList.addWidgetEntry(createToggle(cx, bw, bh, "Scoreboard Culling", config.scoreboardCullingEnabled, b -> {
                config.scoreboardCullingEnabled = !config.scoreboardCullingEnabled;
                b.method_25355(class_2561.method_43470("Scoreboard Culling: " + onOff(config.scoreboardCullingEnabled)));
                config.save();
            }));

            this.settingsList.addWidgetEntry(createLabel(cx, bw, bh, "§e--- Advanced Culling ---"));

            this.settingsList.addWidgetEntry(createToggle(cx, bw, bh, "Item Entity Culling", config.itemEntityCullingEnabled, b -> {
                config.itemEntityCullingEnabled = !config.itemEntityCullingEnabled;
                b.method_25355(class_2561.method_43470("Item Entity Culling: " + onOff(config.itemEntityCullingEnabled)));
                config.save();
            }));

            this.settingsList.addWidgetEntry(createSlider(cx, bw, bh, "Item Cull Distance", config.itemEntityCullingDistance, 8, 64, "blocks", v -> {
                config.itemEntityCullingDistance = v;
                config.save();
            }));

            this.settingsList.addWidgetEntry(createToggle(cx, bw, bh, "Block Entity Culling", config.blockEntityCullingEnabled, b -> {
                config.blockEntityCullingEnabled = !config.blockEntityCullingEnabled;
                b.method_25355(class_2561.method_43470("Block Entity Culling: " + onOff(config.blockEntityCullingEnabled)));
                config.save();
            }));

            this.settingsList.addWidgetEntry(createSlider(cx, bw, bh, "Block Entity Cull Dist", config.blockEntityCullingDistance, 16, 96, "blocks", v -> {
                config.blockEntityCullingDistance = v;
                config.save();
            }));

            this.settingsList.addWidgetEntry(createToggle(cx, bw, bh, "Shadow Culling", config.shadowCullingEnabled, b -> {
                config.shadowCullingEnabled = !config.shadowCullingEnabled;
                b.method_25355(class_2561.method_43470("Shadow Culling: " + onOff(config.shadowCullingEnabled)));
                config.save();
            }));

            this.settingsList.addWidgetEntry(createSlider(cx, bw, bh, "Shadow Cull Distance", config.shadowCullingDistance, 8, 48, "blocks", v -> {
                config.shadowCullingDistance = v;
                config.save();
            }));

            this.settingsList.addWidgetEntry(createToggle(cx, bw, bh, "Sound Culling", config.soundCullingEnabled, b -> {
                config.soundCullingEnabled = !config.soundCullingEnabled;
                b.method_25355(class_2561.method_43470("Sound Culling: " + onOff(config.soundCullingEnabled)));
                config.save();
            }));

            this.settingsList.addWidgetEntry(createSlider(cx, bw, bh, "Sound Cull Distance", config.soundCullingDistance, 16, 96, "blocks", v -> {
                config.soundCullingDistance = v;
                config.save();
            }));

            this.settingsList.addWidgetEntry(createToggle(cx, bw, bh, "Redstone Culling", config.redstoneCullingEnabled, b -> {
                config.redstoneCullingEnabled = !config.redstoneCullingEnabled;
                b.method_25355(class_2561.method_43470("Redstone Culling: " + onOff(config.redstoneCullingEnabled)));
                config.save();
            }));

            this.settingsList.addWidgetEntry(createSlider(cx, bw, bh, "Redstone Cull Distance", config.redstoneCullingDistance, 16, 128, "blocks", v -> {
                config.redstoneCullingDistance = v;
                config.save();
            }));

            this.settingsList.addWidgetEntry(createLabel(cx, bw, bh, "§e--- Sodium & Rendering ---"));

            this.settingsList.addWidgetEntry(createToggle(cx, bw, bh, "Sodium Compat", config.sodiumCompatibilityMode, b -> {
                config.sodiumCompatibilityMode = !config.sodiumCompatibilityMode;
                b.method_25355(class_2561.method_43470("Sodium Compat: " + onOff(config.sodiumCompatibilityMode)));
                config.save();
            }));

            this.settingsList.addWidgetEntry(createToggle(cx, bw, bh, "Animate Visible Textures", config.animateOnlyVisibleTextures, b -> {
                config.animateOnlyVisibleTextures = !config.animateOnlyVisibleTextures;
                b.method_25355(class_2561.method_43470("Animate Visible Textures: " + onOff(config.animateOnlyVisibleTextures)));
                config.save();
            }));

            this.settingsList.addWidgetEntry(createToggle(cx, bw, bh, "Smart Entity Render", config.useSmartEntityRender, b -> {
                config.useSmartEntityRender = !config.useSmartEntityRender;
                b.method_25355(class_2561.method_43470("Smart Entity Render: " + onOff(config.useSmartEntityRender)));
                config.save();
            }));

            // The empty unit makes createSlider drop the suffix, so the label shows just the
            // number. Because the mapping truncates, 4 appears only at the very end of the slider:
            // 0.9 gives 0 + (int)3.6 = 3.
            this.settingsList.addWidgetEntry(createSlider(cx, bw, bh, "Render Quality", config.renderDistanceQuality, 0, 4, "", v -> {
                config.renderDistanceQuality = v;
                config.save();
            }));

            // The list is registered as a child so it receives input. Its rows are drawn by the
            // list's own render call in method_25394, not by the button loop there.
            this.method_25429(this.settingsList);

            // Done saves once more and then closes through method_25419, which switches back to
            // the parent screen.
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> {
                config.save();
                method_25419();
            }).method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20).method_46431());
        }

        /**
         * Adds formatting codes so ON and OFF show in different colours. Toggles use it both for
         * the first label and for each relabel after a click.
         */
        private String onOff(boolean val) {
            return val ? "§aON" : "§cOFF";
        }

        // Section headers are inert buttons so they fit into the widget list.
        private class_4185 createLabel(int cx, int bw, int bh, String text) {
            return class_4185.method_46430(class_2561.method_43470(text), b -> {})
                    .method_46434(cx - bw / 2, 0, bw, bh).method_46431();
        }

        /**
         * current only sets the first label; later labels come from action, which must set the
         * text itself.
         */
        private class_4185 createToggle(int cx, int bw, int bh, String name, boolean current, Consumer<class_4185> action) {
            // The click handler passes the button itself to action, which lets each action rewrite
            // that button's own label.
            return class_4185.method_46430(class_2561.method_43470(name + ": " + onOff(current)), b -> action.accept(b))
                    .method_46434(cx - bw / 2, 0, bw, bh).method_46431();
        }

        // The slider's 0..1 value is mapped linearly onto [min, max].
        private class_357 createSlider(int cx, int bw, int bh, String name, int current, int min, int max, String unit, IntConsumer onChange) {
            // A non-empty unit gets a leading space, giving labels like "Entity Cull Distance: 64
            // blocks".
            String suffix = unit.isEmpty() ? "" : " " + unit;
            // The starting position is (current - min) / (max - min). For example, current 64 in
            // 16..128 gives 48 / 112, about 0.43.
            return new class_357(cx - bw / 2, 0, bw, bh, class_2561.method_43470(name + ": " + current + suffix), (double)(current - min) / (max - min)) {
                @Override protected void method_25346() {
                    // The reverse mapping truncates toward zero: at 0.5 in 16..128 it gives 16 +
                    // (int)56.0 = 72. The label and the stored value use the same formula, so they
                    // agree.
                    int val = min + (int)(this.field_22753 * (max - min));
                    this.method_25355(class_2561.method_43470(name + ": " + val + suffix));
                }
                @Override protected void method_25344() {
                    // Recomputes the same value and hands it to onChange, which in every caller
                    // stores it on the config and saves.
                    int val = min + (int)(this.field_22753 * (max - min));
                    onChange.accept(val);
                }
            };
        }

        @Override
        public void method_25394(class_332 drawContext, int mouseX, int mouseY, float delta) {
            // Order matters because later draws cover earlier ones: background first, then the
            // list, then the title and buttons on top.
            this.method_25420(drawContext);
            this.settingsList.method_25394(drawContext, mouseX, mouseY, delta);
            // The title is centred at y 12, above the list's top edge of 32.
            drawContext.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);
            // Only children of the button type are drawn here, which covers the Done button. The
            // widgets inside the list are not screen children and are drawn by the list.
            for (class_364 child : this.method_25396()) {
                if (child instanceof class_4185 btn) {
                    btn.method_25394(drawContext, mouseX, mouseY, delta);
                }
            }
        }

        @Override
        public void method_25419() {
            // Without a client reference there is nothing to switch with, so closing then does
            // nothing.
            if (this.field_22787 != null) {
                this.field_22787.method_1507(this.parent);
            }
        }
    }

    /**
     * Scrolling list whose rows each wrap one widget built by the screen. It also decides where
     * those widgets sit each time a row is drawn.
     */
    public static class SettingsListWidget extends class_4265<SettingsListWidget.WidgetEntry> {
        /**
         * Copy of the constructor's width, used to centre the widgets and to compute the x
         * returned by method_25329.
         */
        private final int listWidth;

        public SettingsListWidget(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
            super(client, width, height, top, bottom, itemHeight);
            this.listWidth = width;
            this.field_22744 = false;
        }

        public int getListWidth() { return listWidth; }

        /**
         * Fixed at 220, which is 10 pixels wider on each side than the 200-wide band WidgetEntry
         * places widgets in.
         */
        @Override public int method_25322() { return 220; }
        /**
         * An x position 120 right of the centre: for example, 320 when listWidth is 400, just past
         * the 220-wide rows ending at 310.
         */
        @Override protected int method_25329() { return this.listWidth / 2 + 120; }

        public void addWidgetEntry(class_339 widget) {
            // Each entry keeps a reference back to this list so it can read getListWidth while
            // drawing.
            this.method_25321(new WidgetEntry(widget, this));
        }

        @Nullable @Override public class_364 method_25399() { return super.method_25336(); }

        /**
         * A row holding a single widget; the row forwards drawing, input children and narration to
         * it.
         */
        public static class WidgetEntry extends class_4265.class_4266<WidgetEntry> {
            private final class_339 widget;
            private final SettingsListWidget parent;

            public WidgetEntry(class_339 widget, SettingsListWidget parent) {
                this.widget = widget;
                this.parent = parent;
            }

            @Override
            public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                // The x passed in is ignored and the widget is centred with a fixed offset of 100.
                // Its y is set from the row's y on every draw, so it follows scrolling.
                widget.method_46421(this.parent.getListWidth() / 2 - 100);
                widget.method_46419(y);
                widget.method_25394(context, mouseX, mouseY, tickDelta);
            }

            /**
             * Returning the widget as the only child lets clicks and key presses on the row reach
             * it.
             */
            @Override public List<? extends class_364> method_25396() { return List.of(widget); }
            /**
             * The same widget is the only part of the row offered for narration.
             */
            @Override public List<? extends class_6379> method_37025() { return List.of(widget); }
        }
    }
}
