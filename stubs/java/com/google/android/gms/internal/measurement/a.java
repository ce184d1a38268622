// Stand-in for Google Play services' measurement task base: a() is the work, b() runs if it fails.
package com.google.android.gms.internal.measurement;

public abstract class a implements Runnable {
    /** When the task was made, in ms since the epoch. */
    public final long a;
    public final zzef measurement;
    public final boolean reportErrors;

    public a(zzef measurement, boolean reportErrors) {
        this.measurement = measurement;
        this.reportErrors = reportErrors;
        this.a = System.currentTimeMillis();
    }

    public abstract void a();

    public void b() {
    }

    @Override
    public void run() {
        try {
            a();
        } catch (RuntimeException e) {
            b();
        }
    }
}
