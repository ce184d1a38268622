/*
 * When run, calls zziz.zzm with the captured service and null, deferring that call to whoever
 * executes it.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zziz;

public final class ServiceResetRunnable implements Runnable {
	public final zziz service;

	public ServiceResetRunnable(zziz service) {
		this.service = service;
	}

	@Override
	public final void run() {
		zziz.zzm(this.service, null);
	}
}
