/*
 * Keeps an in-memory map of typed data units, keyed by DataKey, and stores them as one JSON string
 * in shared preferences. The constructor reads that string and load() fills the map. put() accepts
 * a unit only when its priority is at least the stored one's, may notify per-key listeners, and
 * marks the registry dirty for persistent units. save() then writes the whole map back. The typed
 * getters read under the read lock and fall back to a default when the key is missing or the type
 * is wrong. increment() is built from getLong and put. The storage passed in is cast to
 * SharedPrefsStore, so it must be one.
 */
package io.selvedex.sdk.data;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.core.ErrorReporter;
import io.selvedex.sdk.dataunit.DataKey;
import io.selvedex.sdk.dataunit.DataType;
import io.selvedex.sdk.dataunit.DataUnit;
import io.selvedex.sdk.storage.PreferenceStore;
import io.selvedex.sdk.storage.SharedPrefsStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataRegistry {
    public final PreferenceStore storage;
    public final ErrorReporter logger;

    /**
     * Accessed under the lock by put, increment and most getters; load() and getBooleanStrict read
     * or write it directly.
     */
    public ConcurrentHashMap<DataKey, DataUnit> units;
    /**
     * Consulted only by put(), and only while notifyOnChange is true.
     */
    public HashMap<DataKey, List<DataChangeListener>> listeners;
    public final ReentrantReadWriteLock lock;

    /**
     * Starts false, so registered listeners are not called until a caller sets it.
     */
    public boolean notifyOnChange = false;
    /**
     * Set by put() when a persistent unit is accepted, and cleared by save().
     */
    public boolean dirty = false;

    public static class MissingKeyException extends Exception {}

    /**
     * The first listener for a key creates a mutable list; later ones are appended. Adding the
     * same listener twice makes it run twice per change.
     */
    public void addListener(final DataKey key, final DataChangeListener listener) {
        if (!listeners.containsKey(key)) {
            listeners.put(key, new ArrayList<>(Arrays.asList(listener)));

        } else {
            final List<DataChangeListener> listenerList = listeners.get(key);
            if (listenerList != null) {
                listenerList.add(listener);
            }
        }
    }

    /**
     * Replaces the stored unit when its priority is equal or higher. For example, with a stored
     * priority of 5, a unit with priority 3 is dropped and one with priority 5 replaces it, so the
     * latest write wins at equal priority.
     */
    public void put(final DataUnit unit)
    {
        // A null unit or key returns before locking, so save() is not reached on this path.
        if (unit == null || unit.key == null)
        {
            return;
        }
        lock.writeLock().lock();
        DataUnit old = null;
        try
        {
            old = units.get(unit.key);
            if (old == null || unit.priority >= old.priority)
            {
                units.put(unit.key, unit);
                if (notifyOnChange)
                {
                    final List<DataChangeListener> listenerList = listeners.get(unit.key);
                    if (listenerList != null)
                    {
                        for (DataChangeListener listener : listenerList) {
                            // Listeners get the previous unit (null for a first write) and the new
                            // one, and they run while the write lock is held.
                            listener.onChanged(old, unit);
                        }
                    }
                }
                // OR-ing keeps a pending persistent change from being cleared by a later
                // non-persistent put.
                dirty |= unit.persistence;
            }
        }
        finally
        {
            lock.writeLock().unlock();
            // Runs after unlocking, even when the unit was rejected; save() does nothing unless
            // dirty is set.
            save();
        }
    }

    /**
     * Reads a boolean unit without a fallback value.
     *
     * @param key unit key
     * @return the unit's boolean value
     */
    public boolean getBooleanStrict(final DataKey key)
            throws DataUnit.DataTypeException, MissingKeyException
    {
        // Reads without the lock. A missing key and a wrong type throw different exceptions, which
        // lets getBooleanOrNull tell both apart from a stored false.
        if (!units.containsKey(key))
            throw new MissingKeyException();

        final DataUnit unit = units.get(key);
        if (unit.type != DataType.BOOLEAN)
            throw new DataUnit.DataTypeException();

        return Boolean.parseBoolean(unit.value);
    }

    public DataRegistry(PreferenceStore storage, ErrorReporter errorHandler)
    {
        this.storage = storage;
        this.logger = errorHandler;
        this.dirty = false;
        this.units = new ConcurrentHashMap<>();
        this.listeners = new HashMap<>();

        this.lock = new ReentrantReadWriteLock();

        // Needs the concrete SharedPrefsStore for getString; any other PreferenceStore causes a
        // ClassCastException here.
        final String json = ((SharedPrefsStore) storage).getString("abx_data_registry_v1");
        // A null string means nothing has been saved yet, so the registry starts empty and only
        // the log records it.
        if (json == null)
        {
            errorHandler.log("DataRegistry 데이터가 없습니다. 앱을 최초 실행했거나, 사용자가 데이터를 삭제할경우 발생합니다.");
        }
        else
        {
            load(json);
        }
    }

    /**
     * A non-boolean unit throws inside the try, is logged, and yields defaultValue.
     * Boolean.parseBoolean gives true only for "true" in any letter case.
     */
    public boolean getBoolean(final DataKey key, boolean defaultValue) {
        lock.readLock().lock();
        try
        {
            final DataUnit unit = units.get(key);
            if (unit == null)
                return defaultValue;

            if (unit.type != DataType.BOOLEAN)
                throw new DataUnit.DataTypeException();

            return Boolean.parseBoolean(unit.value);
        }
        catch (Exception e)
        {
            AbxLog.e(e, true);
        }
        finally
        {
            lock.readLock().unlock();
        }
        return defaultValue;
    }

    /**
     * Returns null when the key is missing or the unit is not BOOLEAN, so absence can be told
     * apart from a stored false.
     */
    public Boolean getBooleanOrNull(final DataKey key) {
        try {
            final boolean value = getBooleanStrict(key);
            return value;
        } catch (DataUnit.DataTypeException ignore) {
        } catch (MissingKeyException ignore) {
        }
        return null;
    }

    /**
     * Unlike getBoolean and getDouble, this does no type check; any conversion failure in asInt()
     * is logged and gives defaultValue.
     */
    public int getInt(final DataKey key, int defaultValue) {
        lock.readLock().lock();
        int value = defaultValue;
        try
        {
            final DataUnit unit = units.get(key);
            if (unit == null)
                return value;

            value = unit.asInt();
            return value;
        }
        catch (Exception e)
        {
            AbxLog.e(e, true);
        }
        finally
        {
            lock.readLock().unlock();
        }
        return defaultValue;
    }

    /**
     * Writes only when dirty, using apply(), which does not wait for the disk write. dirty is
     * cleared even after a JSONException, so a failed save is not retried until the next
     * persistent put.
     */
    public void save()
    {
        if (!dirty)
            return;

        try
        {
            final String json = toJsonString();
            ((SharedPrefsStore) storage).preferences.edit().putString("abx_data_registry_v1", json).apply();
        }
        catch (JSONException e)
        {
            logger.log("DataRegistry 데이터를 저장하지 못했습니다. 이런 경우는 발생해서는 안됩니다.");
        }
        dirty = false;
    }

    /**
     * Requires a DOUBLE unit; any other type or an unparsable value is logged and gives
     * defaultValue.
     */
    public double getDouble(final DataKey key, double defaultValue) {
        lock.readLock().lock();
        try
        {
            final DataUnit unit = units.get(key);
            if (unit == null)
                return defaultValue;

            if (unit.type != DataType.DOUBLE)
                throw new DataUnit.DataTypeException();

            return Double.parseDouble(unit.value);
        }
        catch (Exception e)
        {
            AbxLog.e(e, true);
        }
        finally
        {
            lock.readLock().unlock();
        }

        return defaultValue;
    }

    /**
     * Conversion is left to asLong(); any exception it throws is logged and gives defaultValue.
     */
    public long getLong(final DataKey key, long defaultValue) {
        lock.readLock().lock();
        try
        {
            final DataUnit unit = units.get(key);
            if (unit == null)
                return defaultValue;

            return unit.asLong();
        }
        catch (Exception e)
        {
            AbxLog.e(e, true);
        }
        finally
        {
            lock.readLock().unlock();
        }

        return defaultValue;
    }

    /**
     * Conversion is left to asString(); any exception it throws is logged and gives defaultValue.
     */
    public String getString(final DataKey key, String defaultValue) {
        lock.readLock().lock();
        try
        {
            final DataUnit unit = units.get(key);
            if (unit == null)
                return defaultValue;

            return unit.asString();
        }
        catch (Exception e)
        {
            AbxLog.e(e, true);
        }
        finally
        {
            lock.readLock().unlock();
        }

        return defaultValue;
    }

    /**
     * Expects an object whose "dataUnits" array holds entries with key, src_value, provider,
     * priority and is_persistence fields.
     */
    public final void load(final String jsonString)
    {
        try
        {
            final JSONObject json = new JSONObject(jsonString);
            final JSONArray dataUnits = json.getJSONArray("dataUnits");

            for (int i = 0; i < dataUnits.length(); ++i)
            {
                JSONObject dataUnit = dataUnits.getJSONObject(i);
                String srcValue = null;
                String provider = null;
                // If either src_value or provider is absent, the unit is loaded with a null value.
                try
                {
                    srcValue = dataUnit.getString("src_value");
                    provider = dataUnit.getString("provider");
                }
                catch (JSONException ignore)
                {
                    srcValue = null;
                }

                // Writes straight into the map and bypasses put(), so no priority check, listener
                // call or dirty flag applies to loaded units.
                units.put(DataKey.fromCode(dataUnit.getInt("key")),
                        new DataUnit(
                                DataKey.fromCode(dataUnit.getInt("key")),
                                srcValue,
                                dataUnit.getInt("priority"),
                                provider,
                                dataUnit.getBoolean("is_persistence")
                        ));
            }
        }
        catch (Exception e)
        {
            // Any failure stops the loop, but units already read stay in the map.
            AbxLog.e(e, true);
            logger.log("DataRegistry에서 전체 항목을 가져오는데 실패했습니다. 원본 JSON : " + jsonString);
        }
    }

    /**
     * Holds the write lock across the read and the put, so two callers cannot both read the same
     * old value. The lock is reentrant, so the nested read and write locks succeed. A missing key
     * counts from 0 and returns 1; a stored 7 becomes 8. At priority 5, a stored unit with a
     * higher priority rejects the put, and the returned value is not stored.
     */
    public long increment(final DataKey key)
    {
        final long newVal;
        lock.writeLock().lock();
        try
        {
            newVal = getLong(key, 0L) + 1L;
            put(new DataUnit(key, Long.valueOf(newVal), 5, DataRegistry.class.getName(), true));
        }
        finally
        {
            lock.writeLock().unlock();
        }

        return newVal;
    }

    /**
     * Each unit serialises itself through getJson().
     */
    public final String toJsonString() throws JSONException {
        final JSONObject json = new JSONObject();

        try
        {
            final JSONArray dataUnits = new JSONArray();
            for (final DataUnit unit : units.values()) {
                JSONObject jsonObject = unit.getJson();
                dataUnits.put(jsonObject);
            }

            json.put("dataUnits", dataUnits);
        }
        catch (ConcurrentModificationException ex)
        {
            AbxLog.d("DataRegistry.toJsonString exception: " + Arrays.toString(ex.getStackTrace()), true); //don't log error
        }
        return json.toString();
    }
}
