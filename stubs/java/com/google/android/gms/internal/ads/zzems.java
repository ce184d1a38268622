// Stand-in for Google Mobile Ads' internal ad loader: holds the values it was built from.
package com.google.android.gms.internal.ads;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class zzems {
    public final List<Object> parts;

    public zzems(Object... parts) {
        this.parts = Collections.unmodifiableList(Arrays.asList(parts));
    }
}
