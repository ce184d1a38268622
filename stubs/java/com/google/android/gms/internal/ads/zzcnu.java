// Stand-in for Google Mobile Ads' internal query-info reporter: builds a report line from its settings and records it.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class zzcnu {
    private final Object context;
    private final Object version;
    private final Object adUnit;
    private final Reporter reporter = new Reporter();
    private final ReportBuilder builder = new ReportBuilder();

    public zzcnu(Object context, Object version, Object adUnit) {
        this.context = context;
        this.version = version;
        this.adUnit = adUnit;
    }

    public static Object zzh(zzcnu owner) {
        return owner.version;
    }

    public static Object zzi(zzcnu owner) {
        return owner.context;
    }

    public static Reporter zzj(zzcnu owner) {
        return owner.reporter;
    }

    public static ReportBuilder zzk(zzcnu owner) {
        return owner.builder;
    }

    public static Object zzl(zzcnu owner) {
        return owner.adUnit;
    }

    /** Keeps each report it is given. */
    public static final class Reporter {
        public final List<String> reports = new ArrayList<>();

        public synchronized void zza(String report) {
            reports.add(report);
        }
    }

    /** Joins the report fields with '|'. */
    public static final class ReportBuilder {
        public String zzd(Object context, Object version, boolean success, String sessionId, String result, Object adUnit) {
            return version + "|" + success + "|" + sessionId + "|" + result + "|" + adUnit;
        }
    }
}
