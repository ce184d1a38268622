package unnamed;

import android.app.Activity;
import android.view.View;

import com.melredor.menusdk.MultipleMenuDialog;
import com.melredor.sdk.ball.FloatingMagnetView;
import com.melredor.sdk.ball.MLFloatClickListener;

/**
 * Tap on the float ball: hides the ball and opens the menu dialog. The menu's notice button
 * closes the dialog through a DismissClickListener.
 */
public final class FloatingViewListener implements MLFloatClickListener {
    public final Activity activity;

    public FloatingViewListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(FloatingMagnetView magnetView) {
        if (this.activity.isFinishing()) {
            return;
        }
        magnetView.setVisibility(View.GONE);
        new MultipleMenuDialog.Builder(this.activity)
                .setFanpageListener(new DismissClickListener(this))
                .create()
                .show();
    }
}
