package com.melredor;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import unnamed.FullscreenListener;

/**
 * Base of the SDK's own screens: immersive full screen, re-applied whenever the system bars come
 * back. It requests no window feature, so a subclass may set its content before calling
 * onCreate, and it leaves the keys to Activity (a subclass that wants Back swallowed says so).
 */
public class MLBaseActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // 5894 = hide navigation and status bars, stable fullscreen layout, immersive sticky
        window.getDecorView().setSystemUiVisibility(5894);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new FullscreenListener(window));
    }
}
