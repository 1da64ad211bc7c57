package io.selvedex.sdk.event;

import io.selvedex.sdk.utils.CommonUtils;

import java.util.Map;

/**
 * One event as logged: its id and time, the id of the event before it, group ("abx" for the
 * SDK's own events), name and typed parameters. Order numbers of 0 and a null prevId are filled
 * in when the event is built for sending.
 */
public class Event {
    public String id;
    public String prevId;
    public String group;
    public String name;
    public Map<String, Object> params;
    public long sessionInterval;
    public long sessionLength;
    public long sessionOrderNo;
    public long eventOrderNo;
    public String eventDateTime;

    public Event(String group, String name, Map<String, Object> params, long sessionInterval, long sessionLength) {
        long now = System.currentTimeMillis();
        this.id = CommonUtils.randomUUIDWithCurrentTime(now);
        this.eventDateTime = CommonUtils.getCurrentUTCInDBFormat(now);
        this.group = group;
        this.name = name;
        this.params = params;
        this.sessionInterval = sessionInterval;
        this.sessionLength = sessionLength;
    }

    public Event(String id, String prevId, String group, String name, Map<String, Object> params,
                 long sessionInterval, long sessionLength, String eventDateTime) {
        this(id, prevId, group, name, params, sessionInterval, sessionLength, 0L, 0L, eventDateTime);
    }

    public Event(String id, String prevId, String group, String name, Map<String, Object> params,
                 long sessionInterval, long sessionLength, long sessionOrderNo, long eventOrderNo,
                 String eventDateTime) {
        this.id = id;
        this.prevId = prevId;
        this.group = group;
        this.name = name;
        this.params = params;
        this.sessionInterval = sessionInterval;
        this.sessionLength = sessionLength;
        this.sessionOrderNo = sessionOrderNo;
        this.eventOrderNo = eventOrderNo;
        this.eventDateTime = eventDateTime;
    }
}
