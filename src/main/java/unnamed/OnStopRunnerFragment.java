/*
 * Queues runnables on an activity's lifecycle fragment and runs them when the activity stops.
 * getOrCreate returns the instance registered under LifecycleObserverOnStop, creating one if none
 * exists. onStop swaps the queue out under the lock and then runs each runnable in order.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import java.util.ArrayList;
import java.util.List;

public final class OnStopRunnerFragment extends LifecycleCallback {
    public List pendingRunnables;

    public OnStopRunnerFragment(LifecycleFragment lifecycleFragment) {
        super(lifecycleFragment);
        this.pendingRunnables = new ArrayList();
        // Registering here is what lets later getOrCreate calls find this instance instead of
        // making another.
        this.mLifecycleFragment.addCallback("LifecycleObserverOnStop", this);
    }

    public static OnStopRunnerFragment getOrCreate(Activity activity) {
        // Locking on the activity stops two threads from each creating and registering a callback
        // for it.
        synchronized (activity) {
            LifecycleFragment fragment = LifecycleCallback.getFragment(activity);
            OnStopRunnerFragment callback = fragment.
                    getCallbackOrNull("LifecycleObserverOnStop", OnStopRunnerFragment.class);
            if (callback == null) {
                callback = new OnStopRunnerFragment(fragment);
            }
            return callback;
        }
    }

    public final synchronized void addRunnable(Runnable runnable) {
        this.pendingRunnables.add(runnable);
    }

    public final void onStop() {
        List<Runnable> list;
        synchronized (this) {
            list = this.pendingRunnables;
            // Runnables added while the batch runs go into the fresh list and wait for the next
            // stop; running outside the lock keeps them from blocking addRunnable.
            this.pendingRunnables = new ArrayList<>();
        }
        for (Runnable run : list) {
            run.run();
        }
    }

    public static void scheduleOnStop(OnStopRunnerFragment fragment, Runnable runnable) {
        fragment.addRunnable(runnable);
    }
}
