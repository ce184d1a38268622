// Stand-in for Google Mobile Ads' internal parent ad component: the shared providers its sub-components are built from.
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.zzhfb;
import com.google.android.gms.internal.ads.zzhfd;
import com.google.android.gms.internal.ads.zzhfl;

import java.time.Clock;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AdsComponent {
    /** Version string of this stand-in. */
    public static final String VERSION = "stand-in";

    private final zzhfl executor = zzhfb.zzc(() -> Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "AdsComponent");
        thread.setDaemon(true);
        return thread;
    }));
    private final zzhfl clock = zzhfd.zza(Clock.systemUTC());
    private final zzhfl request = zzhfb.zzc(Bundle::new);
    private final zzhfl version = zzhfd.zza(VERSION);
    private final zzhfl signals = zzhfd.zza(Collections.emptySet());
    private final zzhfl uiExecutor = zzhfb.zzc(() -> {
        Handler handler = new Handler(Looper.getMainLooper());
        return (Executor) handler::post;
    });

    public static zzhfl executorProvider(AdsComponent component) {
        return component.executor;
    }

    public static zzhfl clockProvider(AdsComponent component) {
        return component.clock;
    }

    public static zzhfl requestProvider(AdsComponent component) {
        return component.request;
    }

    public static zzhfl versionProvider(AdsComponent component) {
        return component.version;
    }

    public static zzhfl signalsProvider(AdsComponent component) {
        return component.signals;
    }

    public static zzhfl uiExecutorProvider(AdsComponent component) {
        return component.uiExecutor;
    }
}
