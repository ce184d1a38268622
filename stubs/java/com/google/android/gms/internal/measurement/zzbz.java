// Stand-in for Google Play services' measurement result receiver: keeps the Bundle it is given.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class zzbz {
    public Bundle result;
    public boolean received;

    public void zze(Bundle result) {
        this.result = result;
        this.received = true;
    }
}
