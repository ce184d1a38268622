/*
 * Closes the ServiceGame agreement screen on click; the clicked view is not checked, so any view
 * this listener is attached to closes the screen.
 */
package unnamed;

import android.view.View;

import com.solnomex.account.ServiceGame;

public final class ServiceGameCancelListener implements View.OnClickListener {
    public final ServiceGame activity;

    public ServiceGameCancelListener(ServiceGame activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
