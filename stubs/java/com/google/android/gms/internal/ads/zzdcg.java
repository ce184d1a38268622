// Stand-in for Google Mobile Ads' internal listener action: what to do with each listener.
package com.google.android.gms.internal.ads;

public interface zzdcg {
    void zza(Object listener);
}
