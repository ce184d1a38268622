/*
 * Implements ILog with empty methods, so logging through this class, and destory, has no effect.
 */
package com.melredor.sdk.log;

public class ULocalLog implements ILog {

    @Override
    public void d(String TAG, String msg) {
    }

    @Override
    public void e(String TAG, String msg) {
    }

    @Override
    public void i(String TAG, String msg) {
    }

    @Override
    public void w(String TAG, String msg) {
    }

    @Override
    public void e(String TAG, String msg, Throwable t) {
    }

    @Override
    public void w(String TAG, String msg, Throwable t) {
    }

    @Override
    public void destory() {
    }
}
