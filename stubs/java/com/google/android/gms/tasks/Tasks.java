// Stand-in for Google Play services' Tasks: makes tasks that completed successfully.
package com.google.android.gms.tasks;

public class Tasks {
    public static <T> Task<T> forResult(T result) {
        return new Task<T>(result);
    }
}
