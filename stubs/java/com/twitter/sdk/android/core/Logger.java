// Stand-in for Twitter Kit's Logger (type only).
package com.twitter.sdk.android.core;

public interface Logger {
}
