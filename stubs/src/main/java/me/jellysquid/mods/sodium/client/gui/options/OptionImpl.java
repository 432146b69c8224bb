// Stand-in for Sodium's OptionImpl: reads its value from the storage's data through the binding,
// holds changes until applyChanges writes them back through it.
package me.jellysquid.mods.sodium.client.gui.options;

import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Function;

import me.jellysquid.mods.sodium.client.gui.options.control.Control;
import me.jellysquid.mods.sodium.client.gui.options.storage.OptionStorage;
import net.minecraft.class_2561;

public class OptionImpl<S, T> implements Option<T> {
    private final OptionStorage<S> storage;
    private final class_2561 name;
    private final BiConsumer<S, T> setter;
    private final Function<S, T> getter;
    private final Control<T> control;
    private T value;
    private T modifiedValue;

    private OptionImpl(Builder<S, T> builder) {
        this.storage = builder.storage;
        this.name = builder.name;
        this.setter = builder.setter;
        this.getter = builder.getter;
        this.control = builder.control.apply(this);
        this.value = this.modifiedValue = getter.apply(storage.getData());
    }

    public static <S, T> Builder<S, T> createBuilder(Class<T> type, OptionStorage<S> storage) {
        return new Builder<>(storage);
    }

    @Override public class_2561 getName() { return name; }
    @Override public T getValue() { return modifiedValue; }
    @Override public OptionStorage<S> getStorage() { return storage; }

    @Override
    public void setValue(T value) {
        this.modifiedValue = value;
    }

    @Override
    public boolean hasChanged() {
        return !Objects.equals(value, modifiedValue);
    }

    @Override
    public void applyChanges() {
        setter.accept(storage.getData(), modifiedValue);
        value = modifiedValue;
    }

    public static class Builder<S, T> {
        private final OptionStorage<S> storage;
        private class_2561 name;
        private class_2561 tooltip;
        private OptionImpact impact;
        private BiConsumer<S, T> setter;
        private Function<S, T> getter;
        private Function<OptionImpl<S, T>, Control<T>> control;

        private Builder(OptionStorage<S> storage) {
            this.storage = storage;
        }

        public Builder<S, T> setName(class_2561 name) { this.name = name; return this; }
        public Builder<S, T> setTooltip(class_2561 tooltip) { this.tooltip = tooltip; return this; }
        public Builder<S, T> setImpact(OptionImpact impact) { this.impact = impact; return this; }
        public Builder<S, T> setControl(Function<OptionImpl<S, T>, Control<T>> control) { this.control = control; return this; }

        public Builder<S, T> setBinding(BiConsumer<S, T> setter, Function<S, T> getter) {
            this.setter = setter;
            this.getter = getter;
            return this;
        }

        /**
         * Sodium also requires a tooltip; here none is needed, and the tooltip and impact set on
         * the builder never reach the option.
         */
        public OptionImpl<S, T> build() {
            Objects.requireNonNull(name, "name");
            Objects.requireNonNull(setter, "binding");
            Objects.requireNonNull(control, "control");
            return new OptionImpl<>(this);
        }
    }
}
