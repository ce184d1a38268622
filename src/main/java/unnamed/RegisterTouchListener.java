package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.solnomex.account.GeneralRegist;

/**
 * Press feedback on GeneralRegist's buttons: dimmed while held. Returns false so the click
 * still reaches the click listener.
 */
public final class RegisterTouchListener implements View.OnTouchListener {
    public final GeneralRegist activity;

    public RegisterTouchListener(GeneralRegist activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setAlpha(0.6f);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.setAlpha(1f);
        }
        return false;
    }
}
