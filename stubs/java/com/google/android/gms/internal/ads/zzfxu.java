// Stand-in for Google Mobile Ads' internal immutable map helper: zzd gives the empty map.
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.Map;

public final class zzfxu {
    private zzfxu() {
    }

    public static Map zzd() {
        return Collections.emptyMap();
    }
}
