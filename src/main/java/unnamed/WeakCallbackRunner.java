/*
 * Runnable that holds its listener only weakly, so holding the runner does not keep the listener
 * alive. When run while the listener is still reachable, it calls zzq with a callback that casts
 * its argument to zzczc and calls zzb; otherwise it does nothing.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzczc;
import com.google.android.gms.internal.ads.zzczh;
import com.google.android.gms.internal.ads.zzczj;
import com.google.android.gms.internal.ads.zzdch;

import java.lang.ref.WeakReference;

public final class WeakCallbackRunner implements Runnable {
    public final WeakReference<zzczj> reference;

    public WeakCallbackRunner(zzczj listener, zzczh event) {
        this.reference = new WeakReference<>(listener);
    }

    @Override
    public final void run() {
        zzdch target = this.reference.get();
        if (target != null) {
            target.zzq(element -> ((zzczc) element).zzb());
        }
    }
}
