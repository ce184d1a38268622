// Stand-in for Google Mobile Ads' internal result record holding a list.
package com.google.android.gms.internal.ads;

import java.util.List;

public class zzcsc {
    public final List zza;

    public zzcsc(List list) {
        this.zza = list;
    }
}
