package com.melredor.sdk;

import android.graphics.Bitmap;

/**
 * Receives the screen capture the game hands back.
 */
public interface IScreenCapturerCallBack {
    void setScreenCapturer(Bitmap bitmap);
}
