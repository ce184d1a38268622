package unnamed;

import android.view.View;

import com.melredor.menusdk.KFActivity;
import com.melredor.menusdk.MLMUSDK;

/**
 * Close icon of the KF page, the same as the page's androidkf.close(): shows the float menu
 * ball again unless the page was opened as "hwkf", then closes the page.
 */
public final class KFCloseClickListener implements View.OnClickListener {
    public final KFActivity activity;

    public KFCloseClickListener(KFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (KFActivity.getKfSource(this.activity) == null || !KFActivity.getKfSource(this.activity).equals("hwkf")) {
            MLMUSDK.getInstance().setMenuViewVis();
        }
        this.activity.finish();
    }
}
