// Stand-in for Google Mobile Ads' InterstitialAd: a load succeeds; show reports shown and impression, then dismissal.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Every load succeeds here, while the library can report onAdFailedToLoad.
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback cb = callback;
        // Without a callback, this stub shows no ad, unlike the library.
        if (cb == null) {
            return;
        }
        cb.onAdShowedFullScreenContent();
        cb.onAdImpression();
        // The player closes the ad afterwards.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onAdDismissedFullScreenContent();
            }
        });
    }
}
