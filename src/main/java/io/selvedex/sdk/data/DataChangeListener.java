package io.selvedex.sdk.data;

import io.selvedex.sdk.dataunit.DataUnit;

/**
 * Told of each accepted DataRegistry write of its key: the unit replaced (null the first time)
 * and the new one.
 */
public interface DataChangeListener {
    void onChanged(DataUnit oldValue, DataUnit newValue);
}
