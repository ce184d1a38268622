/*
 * Thread factory that creates threads with the platform default factory and renames each one
 * ScionFrontendApi, so all its threads share one name; the zzef argument is not kept.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzef;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public NamedThreadFactory(zzef measurement) {
    }

    public final Thread newThread(Runnable runnable) {
        Thread newThread = this.defaultFactory.newThread(runnable);
        newThread.setName("ScionFrontendApi");
        return newThread;
    }
}
