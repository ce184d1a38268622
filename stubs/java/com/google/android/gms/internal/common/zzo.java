// Stand-in for Google Play services' internal common base class (no members are used).
package com.google.android.gms.internal.common;

public class zzo {
    public zzo() {
    }
}
