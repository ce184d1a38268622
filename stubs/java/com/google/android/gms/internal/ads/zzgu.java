// Stand-in for Google Mobile Ads' internal transfer listener (no members are used).
package com.google.android.gms.internal.ads;

public interface zzgu {
}
