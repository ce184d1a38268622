package com.melredor.menusdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.ball.FloatingView;
import com.melredor.sdk.ball.utils.SystemUtils;

import unnamed.FloatingViewListener;

/**
 * The float menu: a ball over the game (FloatingView) whose tap hides it and opens the menu
 * dialog. The pages opened from the menu call setMenuViewVis when they close, which shows the
 * ball again.
 */
public class MLMUSDK {
    private static MLMUSDK instance;
    private Activity activity;
    private FloatingView floatingView;

    public static MLMUSDK getInstance() {
        if (instance == null) {
            instance = new MLMUSDK();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        SystemUtils.setActivity(activity);
    }

    /**
     * Attaches the ball. y (dp) is its first distance from the top, used until the player has
     * dragged it somewhere (the last drop is cached as int_floatview_y).
     */
    public void showMenuView(float y) {
        if (this.activity == null) {
            return;
        }
        this.floatingView = FloatingView.get(this.activity).add().listener(new FloatingViewListener(this.activity));
        String savedY = MLSDK.getInstance().getCache("int_floatview_y");
        int top = SystemUtils.dip2px(this.activity, y);
        if (!TextUtils.isEmpty(savedY)) {
            try {
                top = Integer.parseInt(savedY);
            } catch (NumberFormatException e) {
                // keep the default height
            }
        }
        this.floatingView.updateY(top);
    }

    /**
     * Shows the ball again. Pages call this from their JavaScript thread too, so the change is
     * posted to the main thread.
     */
    public void setMenuViewVis() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (floatingView != null && floatingView.getView() != null) {
                    floatingView.getView().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void destory() {
        if (this.floatingView != null) {
            this.floatingView.remove();
            this.floatingView = null;
        }
    }
}
