/*
 * In a, checks that zzef.zze(measurement) is non-null and asks it for the current screen name,
 * using the stored callback. In b, passes null to that callback's zze.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzef;

public final class ScreenNameReporter extends com.google.android.gms.internal.measurement.a {
    public final zzbz screenNameCallback;

    public final zzef measurement;

    public ScreenNameReporter(zzef measurement, zzbz callback) {
        super(measurement, true);
        this.measurement = measurement;
        this.screenNameCallback = callback;
    }

    @Override
    public final void a() {
        // Preconditions.checkNotNull throws NullPointerException when zze returns null.
        Preconditions.checkNotNull(zzef.zze(this.measurement)).getCurrentScreenName(this.screenNameCallback);
    }

    @Override
    public final void b() {
        this.screenNameCallback.zze(null);
    }
}
