/*
 * Saves values by key. map holds values given at construction, and entries holds lists of
 * suppliers per key. toMap copies map, then runs each supplier and writes its results over the
 * same keys. Any non-null result must pass canBeSaved, or an IllegalStateException is thrown.
 */
package saver;

import collections.MapExtensions;
import collections.CollectionExtensions;

import functions.ItemClickCallback;
import functions.Supplier;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SaveableRegistryImpl implements SaveableRegistry {
    private final ItemClickCallback<Object, Boolean> canBeSaved;
    private final LinkedHashMap entries;
    private final LinkedHashMap map;

    @Override
    public final Map<String, List<Object>> toMap() {
        // Starting from a copy means keys with no supplier result keep their constructor value,
        // and the stored map itself is never changed.
        Map mutableMap = MapExtensions.toMutableMap(this.map);
        Set<Map.Entry> entrySet = entries.entrySet();
        final Iterator fastForEach$iterator = entrySet.iterator();
        while (fastForEach$iterator.hasNext()) {
            Map.Entry onEach = (Map.Entry) fastForEach$iterator.next();
            String key = (String) onEach.getKey();
            List list = (List) onEach.getValue();
            // With one supplier, a null result writes nothing, so the key keeps its constructor
            // value or stays absent.
            if (list.size() == 1) {
                Object element = list.get(0);
                Object value = ((Supplier) element).invoke();
                if (value != null) {
                    ItemClickCallback<Object, Boolean> itemClickCallback = this.canBeSaved;
                    if (!((Boolean) itemClickCallback.invoke(value)).booleanValue()) {
                        throw new IllegalStateException("Check failed.".toString());
                    }
                    mutableMap.put(key, CollectionExtensions.listOf(value));
                }
            } else {
                // With several suppliers, null results stay in the list, so positions line up with
                // the suppliers.
                int size = list.size();
                ArrayList arrayList = new ArrayList(size);
                for (int i = 0; i < size; i++) {
                    Object item = list.get(i);
                    Object itemValue = ((Supplier) item).invoke();
                    if (itemValue != null && !((Boolean) this.canBeSaved.invoke(itemValue)).booleanValue()) {
                        throw new IllegalStateException("Check failed.".toString());
                    }
                    arrayList.add(itemValue);
                }
                mutableMap.put(key, arrayList);
            }
        }
        return mutableMap;
    }

    public SaveableRegistryImpl(Map<String, ? extends List<? extends Object>> map, ItemClickCallback<Object, Boolean> itemClickCallback) {
        Map mutableMap;
        Intrinsics.checkNotNullParameter(itemClickCallback, "canBeSaved");
        this.canBeSaved = itemClickCallback;

        // A null map gives an empty LinkedHashMap, so toMap then holds only supplier results.
        if (map == null) {
            mutableMap = null;
        } else {
            mutableMap = MapExtensions.toMutableMap(map);
        }

        this.map = (LinkedHashMap) (mutableMap == null ? new LinkedHashMap() : mutableMap);
        this.entries = new LinkedHashMap();
    }
}
