package io.selvedex.sdk.session;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Whether a session is running, and when it started and last ended.
 */
public class SessionState {
    public final AtomicBoolean isSessionStarted = new AtomicBoolean(false);
    public final AtomicLong startTime = new AtomicLong(0L);
    public final AtomicLong endTime = new AtomicLong(0L);
}
