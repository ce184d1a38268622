package com.solnomex.u8sdk.manlingsdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.melredor.sdk.MLSDK;

/**
 * The SDK's Google account wrapper: ends the Google session on logout and sends the player to the
 * game's store page to rate it.
 */
public class SolnomexGoogleLoginSDK {
    private static SolnomexGoogleLoginSDK instance;

    private SolnomexGoogleLoginSDK() {
    }

    public static SolnomexGoogleLoginSDK getInstance() {
        if (instance == null) {
            instance = new SolnomexGoogleLoginSDK();
        }
        return instance;
    }

    /**
     * Ends the Google session. This build opens none (no Google sign-in is offered), so there is
     * nothing to sign out and the call returns at once; it must not fail, as HWGame.logout does
     * not guard it.
     */
    public void logout() {
    }

    /**
     * Opens the game's page in the Play Store app, or on the web when no store app is there.
     * Runs on the main thread.
     */
    public void openGoogleFiveStar() {
        Activity activity = MLSDK.getInstance().getContext();
        if (activity == null) {
            return;
        }
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
