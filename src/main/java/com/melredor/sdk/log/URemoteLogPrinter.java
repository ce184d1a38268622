/*
 * Buffers ULog entries in a synchronized list and drains them through a LogUploadTask that runs on
 * a daemon Timer. The timer starts on the first print. getAndClear returns a snapshot of the
 * buffer and empties it in one locked step. stop cancels the timer, and the next print starts it
 * again.
 */
package com.melredor.sdk.log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.LogUploadTask;

public   class URemoteLogPrinter {

    /**
     * Set to the constructor argument in milliseconds; the value 1000 applies only when the
     * no-argument constructor is used.
     */
    private int period = 1000;

    private Timer timer;

    private String tag;

    private boolean running;

    private List logs;

    public URemoteLogPrinter() {}

    public URemoteLogPrinter(String tag, int period) {
        // The list is synchronized, but the blocks below also lock it so that copying and clearing
        // happen as one step.
        this.logs = Collections.synchronizedList(new ArrayList());
        this.tag = tag;
        this.period = period;
    }

    public static String getTag(URemoteLogPrinter rp) {
        return rp.tag;
    }

    public List getAndClear() {
        synchronized (this.logs) {
            // The copy and the clear run under the same lock, so an entry added by print cannot
            // slip in between them and be lost.
            List tmp = new ArrayList(this.logs);
            this.logs.clear();
            return tmp;
        }
    }

    public void print(ULog l) {
        // start returns at once while already running, so only the first print after creation or
        // after stop schedules a task.
        start();
        synchronized (this.logs) {
            this.logs.add(l);
        }
    }

    public void printImmediate(String api ,ULog data) {
        Map<String,Object> map = new HashMap<>();
        Map<String,Object> map1 =new HashMap<>();
        map1.put("log", data.toJSON());
        map.put("log", data.toJSON());
    }

    // schedules the periodic upload task once; repeated calls do nothing until stop()
    public synchronized void start() {
        if (running) return;
        running = true;
        // A daemon Timer thread does not keep the process alive on its own.
        this.timer = new Timer(true);
        TimerTask task = new LogUploadTask(this);
        // The first upload runs after 100 ms and then every period milliseconds at a fixed rate.
        this.timer.scheduleAtFixedRate(task, 100L, this.period);
    }

    /**
     * After the timer is cancelled, running is reset so that start can create a fresh Timer.
     */
    public synchronized void stop() {
        if (this.timer != null) this.timer.cancel();
        running = false;
    }
}
