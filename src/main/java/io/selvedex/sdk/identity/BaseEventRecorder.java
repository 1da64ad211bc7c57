/*
 * Base for recorders that write values into a DataRegistry: each helper stringifies the value,
 * wraps it in a DataUnit tagged with the runtime subclass name and the caller's flush flag, and
 * puts it into the registry.
 */
package io.selvedex.sdk.identity;

import io.selvedex.sdk.data.DataRegistry;
import io.selvedex.sdk.dataunit.DataKey;
import io.selvedex.sdk.dataunit.DataUnit;

public abstract class BaseEventRecorder {
    public DataRegistry dispatcher;

    public BaseEventRecorder(DataRegistry dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void recordBoolean(DataKey key, Boolean data, int dataType, boolean flush) {
        // data must be non-null, or toString() throws NullPointerException.
        DataUnit dataUnit = new DataUnit(key, data.toString(), dataType, this.getClass().getName(), flush);
        dispatcher.put(dataUnit);
    }

    public void recordInteger(DataKey key, Integer data, int dataType, boolean flush) {
        DataUnit dataUnit = new DataUnit(key, data.toString(), dataType, this.getClass().getName(), flush);
        dispatcher.put(dataUnit);
    }

}
