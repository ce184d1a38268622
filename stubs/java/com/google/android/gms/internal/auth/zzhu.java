// Stand-in for Google Play services' auth protobuf registry (no members are used).
package com.google.android.gms.internal.auth;

public class zzhu {
}
