/*
 * A thread-safe set of "group:name" keys for events that are not to be sent.
 */
package io.selvedex.sdk.session;

import io.selvedex.sdk.event.Event;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Events that must not be sent, by "group:name".
 */
public class EventBlockList {
    public final Set<String> blocked = ConcurrentHashMap.newKeySet();

    public String keyOf(Event event) {
        return event.group + ":" + event.name;
    }

    public boolean isBlocked(String key) {
        return blocked.contains(key);
    }

    public boolean isBlocked(String name, String group) {
        // Arguments come name first, but the key is group first: isBlocked("open", "app") checks
        // "app:open".
        return isBlocked(group + ":" + name);
    }
}
