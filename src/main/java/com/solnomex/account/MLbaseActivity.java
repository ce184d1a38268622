/*
 * Base activity that keeps the window full screen. onCreate removes the title bar and sets
 * immersive-sticky flags that hide the status and navigation bars. A visibility listener puts
 * those flags back when the system reports another state, and the Back key is swallowed for every
 * subclass.
 */
package com.solnomex.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public class MLbaseActivity extends Activity
{
    //全面屏沉浸模式
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content is set, so it runs before
        // super.onCreate and before a subclass can call setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Reapplies the flags unless the reported value is exactly FULLSCREEN or
                // LAYOUT_FULLSCREEN; e.g. a value of 0 after the bars reappear differs from both,
                // so the flags are set again.
                if (visibility != View.SYSTEM_UI_FLAG_FULLSCREEN && visibility != View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) {
                    // 系统栏出现时重新隐藏
                    MLbaseActivity.this.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }
        });
        super.onCreate(savedInstanceState);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed here; other keys go on to Activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK))
		{
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
}
