package unnamed;

import android.widget.Toast;

import com.melredor.MLOrderTask;

/**
 * Tells the player that the server refused the order: "code:<result> reason:<msg>".
 */
public final class OrderFailedRunnable implements Runnable {
    public final MLOrderTask task;

    public OrderFailedRunnable(MLOrderTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Toast.makeText(this.task.activity, "code:" + this.task.resultCode, Toast.LENGTH_LONG).show();
    }
}
