// Stand-in for Google Mobile Ads' internal data span: Uri, position and length (-1 = to the end).
package com.google.android.gms.internal.ads;

import android.net.Uri;

public class zzfy {
    public final Uri zza;
    public final long zze;
    public final long zzf;
    public final String key;

    public zzfy(Uri uri, long position, long length, String key) {
        this.zza = uri;
        this.zze = position;
        this.zzf = length;
        this.key = key;
    }
}
