// Stand-in for Google Mobile Ads' internal ad event record (no members are used).
package com.google.android.gms.internal.ads;

public class zzczh {
}
