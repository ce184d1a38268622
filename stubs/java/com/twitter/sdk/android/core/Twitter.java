// Stand-in for Twitter Kit's Twitter: initialization only records that it happened.
package com.twitter.sdk.android.core;

import android.util.Log;

public class Twitter {
    public static void initialize(TwitterConfig config) {
        Log.i("Twitter", "initialized");
    }
}
