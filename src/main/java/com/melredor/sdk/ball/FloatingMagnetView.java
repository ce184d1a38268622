/*
 * A draggable floating button whose moves are applied to the window owned by the FloatingView
 * singleton, not to the view itself. On touch down it records when and where the press began,
 * makes the float image opaque and swaps its icon, cancels a running snap, picks a side from the
 * press's raw X and sets the window X to 20. Moves then set the window's clamped Y. Release treats
 * a short press on the right side as a click, or schedules a snap. The snap is a ValueAnimator
 * counting from a start X down to 0, reached by outside runnables through the static accessors.
 * FloatingView must already hold an attached view and a float image before the first touch.
 */
package com.melredor.sdk.ball;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.ball.utils.SystemUtils;

import unnamed.ClickSnapRunnable;
import unnamed.SnapAnimatorListener;
import unnamed.SnapLeftRunnable;
import unnamed.SnapRightRunnable;

/**
 * @Description 磁性悬浮球
 */
public class FloatingMagnetView extends FrameLayout {

    public static final int MARGIN_EDGE = 13;
    private float originX;
    private float originY;
    /**
     * 磁力开关：默认开
     */
    private boolean magnetEnabled = true;
    /**
     * 手指按下位置，原始的rawX
     */
    private float touchDownRawX;
    /**
     * 手指按下位置，原始的rawY
     */
    private float touchDownRawY;
    /**
     * 手指按下时间
     */
    private long touchDownTime;
    /**
     * 记录屏幕的宽高，旋转的时候，需要更新这个数据
     */
    protected int mScreenWidth;
    private int screenHeight;
    /**
     * View自身的宽高
     */
    private int viewWidth;
    private int viewHeight;
    private MLFloatClickListener clickListener;
    private TimeInterpolator interpolator;
    private ValueAnimator animator;

    /**
     * Set on each touch down: 0 when the press started within 40 px of the left edge, otherwise 1.
     * It is read on release and through getSnapSide.
     */
    private int snapSide;
    private int statusBarHeight;
    private Handler handler = new Handler();
    private SharedPreferences preferences;

    public static int getSnapSide(FloatingMagnetView floatingMagnetView) {
        return floatingMagnetView.snapSide;
    }

    /**
     * Builds a new animator that counts from startAnimationX down to 0 in 500 ms. The decelerating
     * interpolator is created once and reused. For example, a start of 60 gives values falling
     * from 60 to 0, quickly at first and slowly at the end.
     */
    public static void startSnapAnimation(FloatingMagnetView floatingMagnetView, int startAnimationX) {
        if (floatingMagnetView.interpolator == null) {
            floatingMagnetView.interpolator = new DecelerateInterpolator();
        }
        floatingMagnetView.animator = ValueAnimator.ofInt(startAnimationX, 0);
        floatingMagnetView.animator.setInterpolator(floatingMagnetView.interpolator);
        floatingMagnetView.animator.addListener(new SnapAnimatorListener(floatingMagnetView));
        floatingMagnetView.animator.setDuration(500).start();
    }

    public static ValueAnimator getAnimator(FloatingMagnetView floatingMagnetView) {
        return floatingMagnetView.animator;
    }

    /**
     * The return value is always null. After this, onTouchEvent's null check skips the cancel on
     * the next press.
     */
    public static ValueAnimator clearAnimator(FloatingMagnetView floatingMagnetView) {
        floatingMagnetView.animator = null;
        return floatingMagnetView.animator;
    }

    public static SharedPreferences getPreferences(FloatingMagnetView floatingMagnetView) {
        return floatingMagnetView.preferences;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-reads the screen size so the drag clamp in onTouchEvent uses the dimensions after
        // rotation.
        updateSize();
    }

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read once here and used only for the bottom limit of the drag.
        statusBarHeight = SystemUtils.getStatusBarHeight(getContext());
        setClickable(true);
        updateSize();
        if (context != null) {
            // Uses the same preference file that FloatingView reads, so both choose their icons
            // from the same stored loginMode.
            preferences = context.getSharedPreferences("AccountVists", Context.MODE_PRIVATE);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        int windowX;
        int newY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                FloatingView.get(MLSDK.getInstance().getContext()).getFloatImage().setAlpha(1.0f);
                // A missing loginMode reads as an empty string, so the plain icon is used. Only
                // korea_slg selects the _slg icon.
                if(preferences != null && preferences.getString("loginMode","").equals("korea_slg")) {
                    if (FloatingView.get(MLSDK.getInstance().getContext()).getFloatImage() != null)
                        FloatingView.get(MLSDK.getInstance().getContext()).getFloatImage().setBackgroundResource(ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.drawable.icon_menu_2_slg"));
                }else {
                    if (FloatingView.get(MLSDK.getInstance().getContext()).getFloatImage() != null)
                        FloatingView.get(MLSDK.getInstance().getContext()).getFloatImage().setBackgroundResource(ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.drawable.icon_menu_2"));
                }
                touchDownTime = System.currentTimeMillis();
                originX = this.getX();
                originY = this.getY();
                touchDownRawX = event.getRawX();
                touchDownRawY = event.getRawY();
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                }
                // Sizes are refreshed on each press. viewWidth and viewHeight stay 0 until the
                // view has been laid out.
                updateSize();
                // For example, a press at raw X 30 gives side 0 (left), and one at raw X 41 gives
                // side 1.
                snapSide = touchDownRawX <= 40.0F ? 0 : 1;
                // Every press moves the window to X 20 before any move event arrives.
                FloatingView.get(MLSDK.getInstance().getContext()).updateX(20);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Centres the view vertically on the finger. With a raw Y of 500 and a height of
                // 100, newY is 450. The result is then kept between 80 and the screen height minus
                // twice the status bar height, for example 1920 − 2×60 = 1800.
                newY = (int) (event.getRawY() - ((float) (this.getHeight() / 2)));
                if (newY < 80) {
                    newY = 80;
                }
                if (newY > this.screenHeight - (this.statusBarHeight * 2)) {
                    newY = this.screenHeight - (this.statusBarHeight * 2);
                }
                // X is pinned at 60 while dragging, so only the vertical position follows the
                // finger.
                FloatingView.get(MLSDK.getInstance().getContext()).updateXY(60, newY);
                return false;
            case MotionEvent.ACTION_UP:
                long time = System.currentTimeMillis();
                // The window's current X is the start value for the snap.
                windowX = FloatingView.get(MLSDK.getInstance().getContext()).getX();
                // Caches the finger's raw Y at release as a string. This is not the clamped window
                // Y set during the move.
                MLSDK.getInstance().setCache("int_floatview_y",String.valueOf((int) event.getRawY()));
                // A click needs both a press of 200 ms or less and side 1. A quick tap that
                // started on the left edge takes the left snap instead. The click snap is posted
                // at once; the other two wait 1 second on this view's handler.
                if (time - touchDownTime <= 200 && snapSide == 1) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                    handler.post(new ClickSnapRunnable(this, windowX));
                } else if (snapSide == 0) {
                    handler.postDelayed(new SnapLeftRunnable(this, windowX), 1000);
                } else {
                    handler.postDelayed(new SnapRightRunnable(this, windowX), 1000);
                }
                break;
        }
        return false;
    }

    public void setMagnetViewListener(MLFloatClickListener listener) {
        this.clickListener = listener;
    }

    public void updateSize() {
        // Screen size comes from SystemUtils. The view's own size is 0 when this runs from the
        // constructor, because no layout has happened yet.
        mScreenWidth = SystemUtils.getMaxWidth(getContext());
        screenHeight = SystemUtils.getMaxHeight(getContext());
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
