/*
 * Contract for a log sink: four levels by tag and message, error and warning variants that take a
 * Throwable, and destory to release the sink.
 */
package com.melredor.sdk.log;

/**
 * A log sink (ULocalLog silent, URemoteLog uploading).
 */
public interface ILog {
    void d(String TAG, String msg);

    void e(String TAG, String msg);

    void i(String TAG, String msg);

    void w(String TAG, String msg);

    void e(String TAG, String msg, Throwable t);

    void w(String TAG, String msg, Throwable t);

    void destory();
}
