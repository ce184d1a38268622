// Stand-in for Google Mobile Ads' internal ad size record (no members are used).
package com.google.android.gms.ads.internal.client;

public class zzq {
}
