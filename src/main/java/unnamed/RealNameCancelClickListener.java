/*
 * Cancel on the real-name form finishes the activity, returning the player to the screen beneath
 * it.
 */
package unnamed;

import android.view.View;

import com.melredor.RealNameActivity;

/**
 * Cancel button of the real-name form: closes it.
 */
public final class RealNameCancelClickListener implements View.OnClickListener {
    public final RealNameActivity activity;

    public RealNameCancelClickListener(RealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
