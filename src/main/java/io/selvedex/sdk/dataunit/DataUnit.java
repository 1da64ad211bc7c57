/*
 * Keeps one registry value as text, together with its key, priority, provider and persistence
 * flag, and takes its type from the key. The as* readers parse the text without checks. The get*
 * readers first require the key's type and throw ValueTypeException when it does not match.
 * getJson gives the unit's serialized form.
 */
package io.selvedex.sdk.dataunit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One value of the DataRegistry, kept as text. Its type is the key's type; priority decides
 * whether a later unit may replace it, persistence whether it is saved.
 */
public class DataUnit {
    public final DataKey key;
    public final String value;
    public final int priority;
    public final String provider;
    public final boolean persistence;
    public final DataType type;

    public static class DataTypeException extends Exception {}

    public static class ValueTypeException extends Exception {}

    public DataUnit(DataKey key, Object value, int priority, String provider, boolean persistence) {
        this.key = key;
        // Any value is stored as its String.valueOf text, so 5 becomes "5"; null stays null rather
        // than becoming "null".
        this.value = value == null ? null : String.valueOf(value);
        this.priority = priority;
        this.provider = provider;
        this.persistence = persistence;
        // A null key gives a null type, which makes every typed getter throw ValueTypeException.
        this.type = key == null ? null : key.type;
    }

    /**
     * Throws NumberFormatException on non-numeric text and on a null value.
     */
    public int asInt() {
        return Integer.parseInt(value);
    }

    public long asLong() {
        return Long.parseLong(value);
    }

    public String asString() {
        return value;
    }

    public int getInt() throws ValueTypeException {
        // Checks type and null before parsing, but text that is not a valid int still throws
        // NumberFormatException.
        if (type != DataType.INT || value == null) throw new ValueTypeException();
        return asInt();
    }

    public long getLong() throws ValueTypeException {
        if (type != DataType.LONG || value == null) throw new ValueTypeException();
        return asLong();
    }

    public String getString() throws ValueTypeException {
        // Unlike the numeric getters, a null value is returned as is.
        if (type != DataType.STRING) throw new ValueTypeException();
        return value;
    }

    public JSONObject getJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Throws NullPointerException when the unit was built with a null key.
        json.put("key", key.getCode());
        json.put("src_value", value);
        json.put("priority", priority);
        json.put("provider", provider);
        json.put("is_persistence", persistence);
        return json;
    }
}
