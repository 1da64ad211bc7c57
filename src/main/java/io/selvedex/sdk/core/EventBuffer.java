/*
 * The queue is a LinkedList guarded by the buffer's own monitor. Per-event completions sit in an
 * identity map, and flushAll waiters sit in a list. flush copies a batch under the lock and builds
 * and posts the request outside it, and success, failure and exceptions each end in sent. sent
 * clears the sending flag, drops and re-saves the batch on success, and calls the waiting
 * completions outside the lock. It starts the next flush while flushAll waiters remain and events
 * are left. The RepeatScheduler timer calls repeat every 30 seconds.
 */
package io.selvedex.sdk.core;

import android.content.SharedPreferences;

import io.selvedex.sdk.builder.CommonModelBuilder;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.domain.function.Completion;
import io.selvedex.sdk.domain.model.Empty;
import io.selvedex.sdk.domain.model.Error;
import io.selvedex.sdk.domain.model.EventModel;
import io.selvedex.sdk.domain.model.Response;
import io.selvedex.sdk.domain.model.Result;
import io.selvedex.sdk.domain.model.Success;
import io.selvedex.sdk.net.EventUploader;
import io.selvedex.sdk.net.Request;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The queue of events waiting to be sent, kept in order and saved in the SDK's preferences so that
 * a restart loses none. A flush posts the oldest events, at most options.maxBatchCount, in one
 * bulk to the event server; they leave the queue only once the server has taken them, else they
 * stay for the next flush. The queue flushes when it holds a full batch, and every period while
 * started (at once on start). One bulk is on its way at a time.
 */
public class EventBuffer extends RepeatScheduler {
    /**
     * Caps the size of one bulk and is also the queue size at which add starts a flush.
     */
    public static class Options {
        public int maxBatchCount = 30;
    }

    /**
     * Preference key under which the whole queue is saved as a JSON array of event JSON.
     */
    private static final String KEY = "abx_event_buffer";

    public final Options options = new Options();
    public final LinkedList<EventModel> events = new LinkedList<>();
    public final DefaultController component;
    /**
     * Matches by object identity, so two events with equal content keep separate completions, and
     * sent removes exactly the instances it was given.
     */
    private final Map<EventModel, Completion<Result<Response>>> completions = new IdentityHashMap<>();
    private final List<Completion<Result<Empty>>> flushAllCompletions = new ArrayList<>();
    /**
     * Guarded by this; true from the moment flush takes a batch until sent runs for it.
     */
    private boolean sending;

    public EventBuffer(DefaultController component) {
        // 30000 ms, so the timer's first run is also 30 s away, which is why start flushes at
        // once.
        super(30000L);
        this.component = component;
        // Restored events have no completion. A corrupt saved string is logged, and the events
        // parsed before the bad entry stay in the queue.
        String saved = preferences().getString(KEY, null);
        if (saved != null) {
            try {
                JSONArray array = new JSONArray(saved);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    events.add(new EventModel(json.optString("event_name"), json));
                }
            } catch (Exception e) {
                AbxLog.e(e, true);
            }
        }
    }

    private SharedPreferences preferences() {
        return component.sharedPrefsStore.preferences;
    }

    @Override
    protected void repeat() {
        flush();
    }

    @Override
    public synchronized void start() {
        super.start();
        flush();
    }

    public void add(EventModel event, Completion<Result<Response>> completion) {
        boolean full;
        synchronized (this) {
            events.add(event);
            if (completion != null) completions.put(event, completion);
            // Rewrites the whole saved queue on every add.
            persist();
            // With maxBatchCount 30, the add that brings the queue to 30 events triggers the
            // flush, which runs outside the lock so callers of add are not held up while the
            // request is built.
            full = events.size() >= options.maxBatchCount;
        }
        if (full) flush();
    }

    public void addAll(List<EventModel> batch, Completion<Result<Response>> completion) {
        // The one completion is registered for each event, so sent calls it once per event. For 3
        // events in one bulk it is called 3 times.
        for (EventModel event : batch) add(event, completion);
    }

    /** Keeps the event among the recently logged ones. */
    public void cache(EventModel event) {
        synchronized (component.logCache) {
            component.logCache.entries.add(event);
        }
    }

    public synchronized void persist() {
        JSONArray array = new JSONArray();
        for (EventModel event : events) array.put(event.getJson());
        preferences().edit().putString(KEY, array.toString()).apply();
    }

    public void stopAndFlush() {
        // Stops the timer and then sends one more batch, at most maxBatchCount events, not the
        // whole queue.
        cancel();
        flush();
    }

    /** Sends the queue until it is empty or a bulk fails; then tells the completion. */
    public void flushAll(Completion<Result<Empty>> completion) {
        synchronized (this) {
            // With nothing queued and nothing in flight, the waiter succeeds at once.
            if (events.isEmpty() && !sending) {
                completion.handle(Success.empty());
                return;
            }
            flushAllCompletions.add(completion);
        }
        // If a bulk is already in flight this flush returns at once, and the waiter is served when
        // that bulk's sent chains the next flush.
        flush();
    }

    public void flush() {
        final List<EventModel> batch;
        synchronized (this) {
            if (sending || events.isEmpty()) return;
            // Copied because subList is a view over the live queue, which add may change while the
            // request is built.
            batch = new ArrayList<>(events.subList(0, Math.min(options.maxBatchCount, events.size())));
            sending = true;
        }
        try {
            JSONObject bulk = new JSONObject();
            bulk.put("common", new CommonModelBuilder(component.dataRegistry, component.context, component.deviceInfo).build().getJson());
            JSONArray evts = new JSONArray();
            for (EventModel event : batch) evts.put(event.getJson());
            bulk.put("evts", evts);
            Request request = component.getRequestFactory().events(bulk);
            new EventUploader<>(new EventUploader.UploadCallback<List<EventModel>>() {
                @Override
                public void onSuccess(String response, int statusCode, List<EventModel> sent) {
                    sent(sent, Success.of(new Response(statusCode, response)));
                }

                @Override
                public void onFailure(int statusCode, List<EventModel> notSent) {
                    sent(notSent, Error.of("events not sent: " + statusCode));
                }
            }, batch).handleRetryResponse(request, true);
        } catch (Exception e) {
            AbxLog.e(e, true);
            // A failure while building the request counts as a failed bulk, so the batch stays
            // queued for the next flush.
            sent(batch, Error.of(e));
        }
    }

    private void sent(List<EventModel> batch, Result<Response> result) {
        List<Completion<Result<Response>>> told = new ArrayList<>();
        List<Completion<Result<Empty>>> toldAll = new ArrayList<>();
        boolean more;
        synchronized (this) {
            sending = false;
            if (result.isSucceeded()) {
                // Only a successful bulk leaves the queue. A failed one stays at the front and is
                // sent again first.
                events.removeAll(batch);
                persist();
            }
            for (EventModel event : batch) {
                Completion<Result<Response>> c = completions.remove(event);
                if (c != null) told.add(c);
            }
            // Chains only after a success, so a failing bulk ends flushAll with an error instead
            // of looping. For example, with 70 queued and a batch size of 30, flushAll sends 30,
            // then 30, then 10, and the waiters succeed once the queue is empty.
            more = result.isSucceeded() && !events.isEmpty() && !flushAllCompletions.isEmpty();
            if (!more) {
                toldAll.addAll(flushAllCompletions);
                flushAllCompletions.clear();
            }
        }
        // Called outside the lock, so a slow completion does not block add or flush on other
        // threads.
        for (Completion<Result<Response>> c : told) c.handle(result);
        for (Completion<Result<Empty>> c : toldAll) {
            c.handle(result.isSucceeded() ? Success.empty() : Error.of("events not sent"));
        }
        if (more) flush();
    }
}
