/*
 * Captures a name, origin, value and timestamp at construction and, when run, passes them
 * unchanged to the service's zzY, so that call can be deferred to whatever executes this Runnable.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzik;

public final class MeasurementEventRunnable implements Runnable {
	public final zzik service;
	public final String name;
	public final String origin;
	public final Object value;
	public final long timestamp;

	public MeasurementEventRunnable(zzik service, String name, String origin, Object value, long timestamp) {
		this.service = service;
		this.name = name;
		this.origin = origin;
		this.value = value;
		this.timestamp = timestamp;
	}

	@Override
	public final void run() {
		this.service.zzY(this.name, this.origin, this.value, this.timestamp);
	}
}
