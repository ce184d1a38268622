/*
 * Implements ILog by wrapping each call in a ULog with a level name and handing it to a
 * URemoteLogPrinter. The printer buffers the entries for periodic upload. destory stops the
 * printer's timer.
 */
package com.melredor.sdk.log;

public class URemoteLog implements ILog {

    private URemoteLogPrinter printer;

    /**
     * ulogApi is stored as the printer's tag, and the interval in seconds becomes the Timer period
     * in milliseconds.
     */
    public URemoteLog(String ulogApi , int upload_interval_seconds) {
        // For example, 30 seconds becomes a period of 30000 ms.
        printer = new URemoteLogPrinter(ulogApi, upload_interval_seconds * 1000);
    }

    @Override
    public void d(String TAG, String msg) {
        // The first print on the printer starts its upload timer, so no timer runs until something
        // is logged.
        printer.print(new ULog("DEBUG",  TAG, msg));
    }

    @Override
    public void e(String TAG, String msg) {
        printer.print(new ULog("ERROR",  TAG, msg));
    }

    @Override
    public void i(String TAG, String msg) {
        printer.print(new ULog("INFO", TAG, msg));
    }

    @Override
    public void w(String TAG, String msg) {
        // The warning level is written as "WARNING", in both this overload and the one that takes
        // a Throwable.
        printer.print(new ULog("WARNING", TAG, msg));
    }

    @Override
    public void e(String TAG, String msg, Throwable t) {
        printer.print(new ULog("ERROR", TAG, msg, t));
    }

    @Override
    public void w(String TAG, String msg, Throwable t) {
        printer.print(new ULog("WARNING", TAG, msg, t));
    }

    @Override
    public void destory() {
        // Stopping cancels the upload timer, but a later print starts it again.
        printer.stop();
    }
}
