/*
 * Callback that reports the outcome for one session id through the owner's static accessors. Both
 * paths make the same zzd call with false; they differ only in passing the result string on
 * success and null on failure.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcnu;
import com.google.android.gms.internal.ads.zzgcf;

public final class ResultCallback implements zzgcf {
    public final String sessionId;
    public final zzcnu owner;

    public ResultCallback(zzcnu owner, String sessionId) {
        this.sessionId = sessionId;
        this.owner = owner;
    }

    @Override
    public final void zzb(Object result) {
        // The cast throws ClassCastException if the result is not a String.
        zzcnu.zzj(this.owner).zza(zzcnu.zzk(this.owner).zzd(zzcnu.zzi(this.owner), zzcnu.zzh(this.owner), false, this.sessionId, (String) result, zzcnu.zzl(this.owner)));
    }

    @Override
    public final void zza(Throwable th) {
        zzcnu.zzj(this.owner).zza(zzcnu.zzk(this.owner).zzd(zzcnu.zzi(this.owner), zzcnu.zzh(this.owner), false, this.sessionId, null, zzcnu.zzl(this.owner)));
    }
}
