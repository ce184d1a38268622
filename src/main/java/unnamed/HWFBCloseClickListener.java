package unnamed;

import android.view.View;

import com.melredor.menusdk.HWFBActivity;

/**
 * Close icon of the FB page. HWFBActivity.onDestroy shows the float menu ball again.
 */
public final class HWFBCloseClickListener implements View.OnClickListener {
    public final HWFBActivity activity;

    public HWFBCloseClickListener(HWFBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
