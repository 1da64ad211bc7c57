package com.google.firebase.database;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here,
 * and the real one keeps its data on Google's servers): one in-process tree of values by path. A
 * write goes into the tree at once; the child listeners of a path hear, on the main thread, of each
 * child below it that a write adds, changes or removes, and when added, of the children already
 * there. Children are kept in key order.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static final Gson GSON = new Gson();

    private final TreeMap<String, Object> root = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The reference at the path of the URL; the host (the database's address) is not checked. */
    public DatabaseReference getReferenceFromUrl(String url) {
        return new DatabaseReference(this, Uri.parse(url).getPath());
    }

    static String normalise(String path) {
        return path == null ? "" : path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    /** The node at a path, or null; a value that is not a node has no children. */
    private Object get(String path) {
        Object node = root;
        for (String key : path.isEmpty() ? new String[0] : path.split("/")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    synchronized void set(String path, Object value) {
        Map<Registration, Map<String, String>> before = new LinkedHashMap<>();
        for (Registration r : registrations) before.put(r, children(r.path));
        Object plain = value == null || value instanceof String || value instanceof Number || value instanceof Boolean
                ? value : GSON.fromJson(GSON.toJson(value), Object.class);
        String[] keys = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                if (plain == null) return;
                next = new TreeMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (plain == null) node.remove(keys[keys.length - 1]);
        else node.put(keys[keys.length - 1], plain instanceof Map ? new TreeMap<>((Map<String, Object>) plain) : plain);
        for (Map.Entry<Registration, Map<String, String>> e : before.entrySet()) {
            Map<String, String> after = children(e.getKey().path);
            String previous = null;
            for (Map.Entry<String, String> child : after.entrySet()) {
                String was = e.getValue().get(child.getKey());
                if (was == null) deliver(e.getKey(), child.getKey(), 0, previous);
                else if (!was.equals(child.getValue())) deliver(e.getKey(), child.getKey(), 1, previous);
                previous = child.getKey();
            }
            for (String key : e.getValue().keySet()) {
                if (!after.containsKey(key)) deliver(e.getKey(), key, 2, null);
            }
        }
    }

    /** The children of a path, each as JSON text, in key order. */
    private Map<String, String> children(String path) {
        Map<String, String> out = new TreeMap<>();
        Object node = get(path);
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) out.put((String) e.getKey(), GSON.toJson(e.getValue()));
        }
        return out;
    }

    synchronized void addListener(String path, ChildEventListener listener) {
        Registration r = new Registration(path, listener);
        registrations.add(r);
        String previous = null;
        for (String key : children(path).keySet()) {
            deliver(r, key, 0, previous);
            previous = key;
        }
    }

    synchronized void removeListener(ChildEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).listener == listener) registrations.remove(i).active = false;
        }
    }

    /** Posts one event (0 added, 1 changed, 2 removed) with the child's value as it is now. */
    private void deliver(final Registration r, final String key, final int kind, final String previous) {
        Object value = get(r.path.isEmpty() ? key : r.path + "/" + key);
        final DataSnapshot snapshot = new DataSnapshot(key, value == null ? null : GSON.toJson(value));
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (!r.active) return;
                if (kind == 0) r.listener.onChildAdded(snapshot, previous);
                else if (kind == 1) r.listener.onChildChanged(snapshot, previous);
                else r.listener.onChildRemoved(snapshot);
            }
        });
    }

    private static final class Registration {
        final String path;
        final ChildEventListener listener;
        volatile boolean active = true;

        Registration(String path, ChildEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
