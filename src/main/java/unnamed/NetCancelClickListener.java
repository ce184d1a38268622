package unnamed;

import android.view.View;

import com.melredor.NetActivity;

/**
 * Cancel button of the web pay page: closes the page.
 */
public final class NetCancelClickListener implements View.OnClickListener {
    public final NetActivity activity;

    public NetCancelClickListener(NetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
