/*
 * Captures one log call in immutable fields at construction, the time included, and renders it as
 * a JSON object string for upload.
 */
package com.melredor.sdk.log;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One log entry queued for remote upload.
 */
public class ULog {
    private final String level;
    private final String tag;
    private final String msg;
    private final String stack;
    private final long time;

    public ULog(String level, String tag, String msg) {
        this(level, tag, msg, null);
    }

    public ULog(String level, String tag, String msg, Throwable t) {
        this.level = level;
        this.tag = tag;
        this.msg = msg;
        // The stack trace is turned into text now, so the entry holds no Throwable; without a
        // Throwable the stack is "".
        this.stack = t == null ? "" : Log.getStackTraceString(t);
        // The time is the wall clock in ms when the entry was created, not when it is uploaded.
        this.time = System.currentTimeMillis();
    }

    /**
     * JSON text of this entry: level, tag, msg, time (ms) and stack.
     */
    public String toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("level", level);
            json.put("tag", tag);
            // A null msg is written as "" because JSONObject.put with a null value removes the key
            // instead of adding it.
            json.put("msg", msg == null ? "" : msg);
            json.put("time", time);
            json.put("stack", stack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
