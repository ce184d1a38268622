// Stand-in for Google Mobile Ads' InitializationStatus (type only).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
