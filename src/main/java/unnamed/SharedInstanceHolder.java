/*
 * Holds one eagerly created zzchj, and getInstance returns that same object on every call.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzchj;

public abstract class SharedInstanceHolder {
	public static final zzchj INSTANCE = new zzchj();

	public static zzchj getInstance() {
		return INSTANCE;
	}
}
