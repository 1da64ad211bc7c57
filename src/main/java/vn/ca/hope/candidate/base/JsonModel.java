/*
 * Copies a model's fields to and from a JSONObject by reflection, with each field's own name as
 * its key. Both directions walk from the runtime class up through its superclasses and stop before
 * JsonModel, so inherited model fields are included.
 */
package vn.ca.hope.candidate.base;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

/**
 * Base of the JSON models. The default parse copies each JSON value whose key is the name of a
 * plain field (text, number or boolean) into that field, and the default write does the reverse.
 * Models that read nested or renamed keys override parseJsonToObject and call it first.
 */
public class JsonModel {

    public void parseJsonToObject(JSONObject json) {
        if (json == null) {
            return;
        }
        for (Class<?> c = getClass(); c != JsonModel.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields, absent keys and JSON nulls are skipped, so the field keeps its
                // current value; for example {"city": null} leaves city as it was.
                if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName()) || json.isNull(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Class<?> type = field.getType();
                    String key = field.getName();
                    if (type == String.class) {
                        field.set(this, json.getString(key));
                    } else if (type == int.class || type == Integer.class) {
                        field.set(this, json.getInt(key));
                    } else if (type == long.class || type == Long.class) {
                        field.set(this, json.getLong(key));
                    } else if (type == double.class || type == Double.class) {
                        field.set(this, json.getDouble(key));
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(this, json.getBoolean(key));
                    }
                } catch (Exception e) {
                    // A value that cannot be read as the field's type is logged here and the loop
                    // moves on, so one bad key does not stop the other fields.
                    ErrorLogger.log(e);
                }
            }
        }
    }

    public JSONObject parseObjectToJson() {
        JSONObject json = new JSONObject();
        for (Class<?> c = getClass(); c != JsonModel.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> type = field.getType();
                if (Modifier.isStatic(field.getModifiers()) || !(type.isPrimitive() || type == String.class
                        || Number.class.isAssignableFrom(type) || type == Boolean.class)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    // Primitive fields are never null, so 0 and false are written; the subclass is
                    // visited first, so a superclass field of the same name does not overwrite its
                    // value.
                    if (value != null && !json.has(field.getName())) {
                        json.put(field.getName(), value);
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }
        return json;
    }
}
