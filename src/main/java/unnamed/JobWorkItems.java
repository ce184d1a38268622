/*
 * Wraps an Intent in a new platform JobWorkItem.
 */
package unnamed;

import android.app.job.JobWorkItem;
import android.content.Intent;

public abstract class JobWorkItems {
    public static JobWorkItem create(Intent intent) {
        return new JobWorkItem(intent);
    }
}
