// Stand-in for Google Mobile Ads' internal ad event listener set.
package com.google.android.gms.internal.ads;

import java.util.Collection;

public class zzczj extends zzdch {
    public zzczj(Collection<?> listeners) {
        super(listeners);
    }
}
