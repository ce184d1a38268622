/*
 * Wires a fixed graph of ad-object providers for one request. The constructor wraps the given
 * context, ad size and ad unit id with zzhfd.zza. It then builds the loader, source, builder and
 * ad providers with zzhfb.zzc, taking the executor, clock, request, version and signals providers
 * from the parent AdsComponent. zza yields the final zzems object.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.zzcjw;
import com.google.android.gms.internal.ads.zzeml;
import com.google.android.gms.internal.ads.zzems;
import com.google.android.gms.internal.ads.zzemt;
import com.google.android.gms.internal.ads.zzfcp;
import com.google.android.gms.internal.ads.zzfcr;
import com.google.android.gms.internal.ads.zzfdp;
import com.google.android.gms.internal.ads.zzffi;
import com.google.android.gms.internal.ads.zzhfb;
import com.google.android.gms.internal.ads.zzhfd;
import com.google.android.gms.internal.ads.zzhfl;

public final class AdServiceComponent implements zzfcr {
    public final AdsComponent parent;
    public final zzhfl contextProvider;
    public final zzhfl adSizeProvider;
    public final zzhfl adUnitIdProvider;
    public final zzhfl loaderProvider;
    public final zzhfl sourceProvider;
    public final zzhfl builderProvider;
    public final zzhfl adProvider;

    /**
     * The providers must be built in this order: the builder takes the loader and source, and the
     * ad provider then takes the builder, loader and source.
     */
    public AdServiceComponent(AdsComponent parent, Context context, String adUnitId, zzq adSize, zzcjw options) {
        this.parent = parent;
        this.contextProvider = zzhfd.zza(context);
        this.adSizeProvider = zzhfd.zza(adSize);
        this.adUnitIdProvider = zzhfd.zza(adUnitId);
        zzhfl loader = zzhfb.zzc(new zzeml(AdsComponent.executorProvider(this.parent)));
        this.loaderProvider = loader;
        zzhfl source = zzhfb.zzc(new zzfdp(AdsComponent.clockProvider(this.parent)));
        this.sourceProvider = source;
        zzhfl builder = zzhfb.zzc(new zzfcp(this.contextProvider, AdsComponent.requestProvider(this.parent), AdsComponent.versionProvider(this.parent), loader, source, zzffi.zza()));
        this.builderProvider = builder;
        this.adProvider = zzhfb.zzc(new zzemt(this.contextProvider, this.adSizeProvider, this.adUnitIdProvider, builder, loader, this.sourceProvider, AdsComponent.signalsProvider(this.parent), AdsComponent.uiExecutorProvider(this.parent), AdsComponent.executorProvider(this.parent)));
    }

    @Override
    public final zzems zza() {
        // Each call asks the ad provider for its value through zzb and casts it to zzems.
        return (zzems) this.adProvider.zzb();
    }
}
