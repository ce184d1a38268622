/*
 * Main-thread-style task that finishes the activity reached through the NetActivity.JavaBind it
 * holds. It does nothing when NetActivity.getActivity returns null or the activity is already
 * finishing, so running it twice does not call finish twice.
 */
package com.melredor;

public final class FinishRunnable implements Runnable {
    public final NetActivity.JavaBind bind;

    public FinishRunnable(final NetActivity.JavaBind javaBind) {
        super();
        this.bind = javaBind;
    }

    @Override
    public final void run() {
        if (NetActivity.getActivity(this.bind.activity) != null &&
                !NetActivity.getActivity(this.bind.activity).isFinishing()) {
            NetActivity.getActivity(this.bind.activity).finish();
        }

    }
}
