package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.ball.FloatingMagnetView;
import com.melredor.sdk.ball.FloatingView;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

/**
 * Drives the ball's snap animation: each animated value becomes the window's x, and at the end
 * the ball goes back to its idle look (half opacity, normal icon).
 */
public final class SnapAnimatorListener implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    public final FloatingMagnetView view;

    // Built right after the animator is created, so it also registers for its updates.
    public SnapAnimatorListener(FloatingMagnetView view) {
        this.view = view;
        ValueAnimator animator = FloatingMagnetView.getAnimator(view);
        if (animator != null) {
            animator.addUpdateListener(this);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        FloatingView floatingView = FloatingView.get(MLSDK.getInstance().getContext());
        // A removed ball is no longer in the window manager.
        if (floatingView.getView() != this.view) {
            return;
        }
        floatingView.updateX((Integer) animation.getAnimatedValue());
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        FloatingMagnetView.clearAnimator(this.view);
        ImageView image = FloatingView.get(MLSDK.getInstance().getContext()).getFloatImage();
        if (image == null) {
            return;
        }
        image.setAlpha(0.5f);
        if (FloatingMagnetView.getPreferences(this.view) != null
                && FloatingMagnetView.getPreferences(this.view).getString("loginMode", "").equals("korea_slg")) {
            image.setBackgroundResource(ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.drawable.icon_menu_1_slg"));
        } else {
            image.setBackgroundResource(ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.drawable.icon_menu_1"));
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        FloatingMagnetView.clearAnimator(this.view);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
