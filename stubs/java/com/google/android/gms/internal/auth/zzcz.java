// Stand-in for Google Play services' auth flag factory (no members are used).
package com.google.android.gms.internal.auth;

public class zzcz {
}
