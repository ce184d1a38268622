// Stand-in for Google Mobile Ads' internal shared object held by unnamed.DefaultHolder (no members are used).
package com.google.android.gms.internal.ads;

public class zzdbr {
    public zzdbr() {
    }
}
