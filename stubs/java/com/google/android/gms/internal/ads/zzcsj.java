// Stand-in for Google Mobile Ads' internal request job: zzb hands a result list on, zzc ends the job after a failure.
package com.google.android.gms.internal.ads;

import java.util.List;

public class zzcsj {
    public List results;
    public boolean finished;

    public static void zzc(zzcsj job) {
        job.finished = true;
    }

    public static void zzb(zzcsj job, List results, zzgcf callback) {
        job.results = results;
        job.finished = true;
        callback.zzb(results);
    }
}
