/*
 * Runs tasks one at a time, in submission order, on a single worker thread owned by each instance.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadRunner {
    public ExecutorService executor = null;

    public SingleThreadRunner() {
        executor = Executors.newSingleThreadExecutor();
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
