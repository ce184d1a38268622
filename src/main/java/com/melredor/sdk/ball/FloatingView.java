/*
 * A process-wide singleton that owns the floating button's window. add() builds a
 * FloatingMagnetView, or attaches one set through customView, in a WindowManager window anchored
 * at the top left with Y 80. updateX, updateY and updateXY move that window and keep posX and posY
 * in step, so getX and getY answer without asking the window manager. remove() posts a
 * RemoveViewRunnable to the main thread. The magnet view calls back into this singleton while
 * handling touches, and the static accessors expose the view and window manager to outside
 * runnables. add must run before any update method, because each one passes magnetView to
 * updateViewLayout.
 */
package com.melredor.sdk.ball;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.ball.utils.SystemUtils;

import unnamed.RemoveViewRunnable;

/**
 * @Description 悬浮球入口
 */
public class FloatingView implements IFloatingView {

    /**
     * Created by the first get call. The context given then supplies the window manager and
     * preferences, and contexts passed in later calls are ignored.
     */
    private static FloatingView instance;
    private final WindowManager windowManager;
    private FloatingMagnetView magnetView;
    private ImageView floatImage;
    private ImageView redImage;
    private final WindowManager.LayoutParams windowParams;
    private int posX;
    private int posY;
    private SharedPreferences preferences;

    public  static FloatingMagnetView getMagnetView(FloatingView floatingView) {
        return floatingView.magnetView;
    }
    public static WindowManager getWindowManager(FloatingView floatingView) {
        return floatingView.windowManager;
    }
    public static FloatingView get(Context context) {
        if (instance == null) {
            synchronized (FloatingView.class) {
                if (instance == null) {
                    instance = new FloatingView(context);
                }
            }
        }
        return instance;
    }

    private FloatingView(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowParams = new WindowManager.LayoutParams();
        preferences =context.getSharedPreferences("AccountVists", Context.MODE_PRIVATE);
    }

    @Override
    public FloatingView listener(MLFloatClickListener listener) {
        // This only has an effect once a view exists. Calling it before add or customView stores
        // no listener.
        if (magnetView != null) magnetView.setMagnetViewListener(listener);
        return this;
    }

    @Override
    public FloatingView customView(@LayoutRes int resource) {
        return this;
    }

    @Override
    public FloatingView customView(FloatingMagnetView floatingMagnetView) {
        // add() attaches a view set here as it is, instead of building one.
        magnetView = floatingMagnetView;
        return this;
    }
    @Override
    public FloatingView icon(@DrawableRes int resId) {
        return this;
    }

    @Override
    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        return this;
    }

    @Override
    public FloatingView add() {
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // FLAG_NOT_FOCUSABLE leaves key input with the activity beneath. FLAG_NOT_TOUCH_MODAL lets
        // touches outside the button reach the windows behind it.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        windowParams.gravity = Gravity.START | Gravity.TOP;
        // The window starts at Y 80, the same top limit the magnet view uses while dragging. posX
        // is left as it was.
        windowParams.y = posY = 80;

        if (SystemUtils.isFlag(MLSDK.getInstance().getContext())) {
            windowParams.flags = windowParams.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            SystemUtils.enableDisplayCutoutMode(windowParams);
        }
        if ((windowParams.gravity & Gravity.CENTER) == Gravity.CENTER) {
            SystemUtils.setCenter(windowParams);
        }
        windowParams.format = PixelFormat.RGBA_8888;

        // Both the check for an existing view and its creation happen under this lock, so only one
        // of two concurrent add calls builds a view.
        synchronized (this) {
            if (magnetView == null) {
                final FloatingMagnetView viewContainer = new FloatingMagnetView(MLSDK.getInstance().getContext());
                // An existing image is reused and keeps its current alpha. A new one starts half
                // transparent until a touch down sets it to opaque.
                if(floatImage == null){
                    floatImage = new ImageView(MLSDK.getInstance().getContext());
                    floatImage.setAlpha(0.5f);
                }
                if(preferences != null && preferences.getString("loginMode","").equals("korea_slg")) {
                    floatImage.setBackgroundResource(ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.drawable.icon_menu_1_slg"));
                }else {
                    floatImage.setBackgroundResource(ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.drawable.icon_menu_1"));
                }
                magnetView = viewContainer;

                if (redImage == null){
                    redImage = new ImageView(MLSDK.getInstance().getContext());
                }
                redImage.setBackgroundResource(ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(),"R.drawable.icon_red_dian"));
                // For a newly created image getX is still 0, so the red dot is placed at X 20.
                redImage.setX(floatImage.getX() + 20);
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT );
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT );
                redImage.setLayoutParams(new WindowManager.LayoutParams());
                // The red dot starts hidden. Callers can reach it through getRedImage to show it.
                redImage.setVisibility(View.GONE);
                magnetView.addView(floatImage, layoutParams1);
                magnetView.addView(redImage,layoutParams2);
                // On the first add the view is built and attached. On a later add, a view that was
                // taken out of the window is attached again; one still attached is left alone.
                windowManager.addView(magnetView, windowParams);
            } else if (magnetView.getParent() == null) {
                windowManager.addView(magnetView, windowParams);
            }
        }
        return this;
    }

    @Override
    public FloatingView remove() {
        // Posted to the main looper so remove can be called from any thread.
        new Handler(Looper.getMainLooper()).post(new RemoveViewRunnable(this));
        return this;
    }

    public ImageView getFloatImage() {
        return this.floatImage;
    }
    public ImageView getRedImage() {
        return this.redImage;
    }
    @Override
    public FloatingMagnetView getView() {
        return magnetView;
    }

    @Override
    public void updateX(int x) {
        WindowManager.LayoutParams param = windowParams;
        // posX mirrors the window's x. updateViewLayout throws if magnetView is not attached to
        // this window manager.
        posX = x;
        param.x = x;
        windowManager.updateViewLayout(magnetView, param);
    }

    @Override
    public int getX() {
        return posX;
    }

    @Override
    public void updateY(int y) {
        WindowManager.LayoutParams param = windowParams;
        posY = y;
        param.y = y;
        windowManager.updateViewLayout(magnetView, param);
    }

    @Override
    public int getY() {
        return posY;
    }

    @Override
    public void updateXY(int x, int y) {
        WindowManager.LayoutParams param = windowParams;
        posX = x;
        param.x = x;
        posY = y;
        param.y = y;
        windowManager.updateViewLayout(magnetView, param);
    }
}
