/*
 * Bridges a zzgcf callback to an owning zzcsj. A failure goes straight to the delegate and then to
 * zzcsj.zzc(owner). A success is cast to zzcsc, and its zza list goes to zzcsj.zzb(owner) along
 * with the delegate.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcsc;
import com.google.android.gms.internal.ads.zzcsj;
import com.google.android.gms.internal.ads.zzgcf;

import java.util.List;

public final class CallbackForwarder implements zzgcf {
    public final zzgcf delegate;
    public final zzcsj owner;

    @Override
    public final void zza(Throwable failure) {
        delegate.zza(failure);
        zzcsj.zzc(owner);
    }

    @Override
    public final void zzb(Object result) {
        List list = ((zzcsc) result).zza;
        zzcsj.zzb(owner, list, delegate);
    }

    public CallbackForwarder(zzcsj owner, zzgcf delegate) {
        this.delegate = delegate;
        this.owner = owner;
    }
}
