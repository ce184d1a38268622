// Stand-in for Google Mobile Ads' internal data source interface: open a span, read bytes (-1 at the end), close.
package com.google.android.gms.internal.ads;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public interface zzfs {
    void zzf(zzgu transferListener);

    /** Opens the span; returns its length, or -1 if unknown. */
    long zzb(zzfy dataSpec) throws IOException;

    /** Reads up to length bytes; returns the count, or -1 at the end of the data. */
    int zza(byte[] buffer, int offset, int length) throws IOException;

    Uri zzc();

    void zzd() throws IOException;

    Map zze();
}
