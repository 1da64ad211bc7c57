package saver;

import functions.ItemClickCallback;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

import state.ValueHolder;
import state.MutableValueHolder;
import state.ValueHolders;

public final class SaveableRegistryKt {
    /**
     * Starts out holding no registry, because the initial supplier returns null.
     */
    private static final MutableValueHolder defaultRegistry;

    static {
        defaultRegistry = (MutableValueHolder) ValueHolders.create(NullSupplier.INSTANCE);
    }

    /**
     * Creates the instance of the [SaveableRegistry].
     *
     * @param map the values to start from, or null.
     * @param canBeSaved the predicate which checks if the value can be saved.
     */
    public static final SaveableRegistry createRegistry(Map<String, ? extends List<? extends Object>> map,
            ItemClickCallback<Object, Boolean> canBeSaved) {
        Intrinsics.checkNotNullParameter(canBeSaved, "canBeSaved");
        return new SaveableRegistryImpl(map, canBeSaved);
    }

    /**
     * Returns the same shared holder on every call.
     */
    public static final ValueHolder<SaveableRegistry> getRegistry() {
        return defaultRegistry;
    }
}
