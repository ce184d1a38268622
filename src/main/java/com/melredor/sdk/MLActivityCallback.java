/*
 * Declares the thirteen activity hooks a plugin can receive, each named after the Activity method
 * it mirrors.
 */
package com.melredor.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Lifecycle of the game activity, forwarded by MLSDK to every registered plugin.
 */
public interface MLActivityCallback {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    /**
     * Unlike Activity.onCreate, this carries no saved-state Bundle.
     */
    void onCreate();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onRestart();

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();
}
