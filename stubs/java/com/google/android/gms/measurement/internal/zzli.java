// Stand-in for Google Play services' measurement event record (no members are used).
package com.google.android.gms.measurement.internal;

public class zzli {
}
