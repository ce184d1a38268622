/*
 * Closes the notice page when its cancel button is tapped, by finishing the activity it was given
 * at construction.
 */
package unnamed;

import android.view.View;

import com.melredor.NetMessageActivity;

/**
 * Cancel button of the notice page: closes it.
 */
public final class NetMessageCancelClickListener implements View.OnClickListener {
    public final NetMessageActivity activity;

    public NetMessageCancelClickListener(NetMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
