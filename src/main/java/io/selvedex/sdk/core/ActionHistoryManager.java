package io.selvedex.sdk.core;

import io.selvedex.sdk.domain.model.ActionHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * The action histories held in memory; cancel() marks pending work as dropped.
 */
public class ActionHistoryManager {
    public final List<ActionHistory> histories = new ArrayList<>();
    public volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
