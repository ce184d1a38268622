/*
 * Checks three small wiring classes against the zz types they wrap. CallbackForwarder must call
 * the delegate before it marks the zzcsj job finished, and on success must store the zzcsc results
 * and pass the same list on. NamedThreadFactory must name its threads and keep them non-daemon.
 * WeakCallbackRunner must call the zzczj listeners only while its weak reference still holds the
 * set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.ads.zzczc;
import com.google.android.gms.internal.ads.zzczj;
import com.google.android.gms.internal.ads.zzcsc;
import com.google.android.gms.internal.ads.zzcsj;
import com.google.android.gms.internal.ads.zzgcf;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GmsWiringTest {

    @Test
    public void callbackForwarderTellsDelegateBeforeEndingJob() {
        zzcsj job = new zzcsj();
        List<Object> seen = new ArrayList<>();
        zzgcf delegate = new zzgcf() {
            @Override
            public void zza(Throwable failure) {
                // job.finished is recorded at the moment of the failure call, to test the order of
                // the two steps.
                seen.add(job.finished);
                seen.add(failure);
            }

            @Override
            public void zzb(Object result) {
                seen.add(result);
            }
        };
        CallbackForwarder forwarder = new CallbackForwarder(job, delegate);
        Throwable failure = new RuntimeException("no fill");

        forwarder.zza(failure);
        // false shows the delegate ran before the job was marked finished; the job is finished
        // afterwards.
        assertEquals(Arrays.asList(false, failure), seen);
        assertTrue(job.finished);

        seen.clear();
        List<String> ads = Arrays.asList("ad1", "ad2");
        forwarder.zzb(new zzcsc(ads));
        // assertSame: the job holds the very list carried by zzcsc, and the delegate received that
        // same list.
        assertSame(ads, job.results);
        assertEquals(Arrays.asList(ads), seen);
    }

    @Test
    public void threadFactoryNamesEveryThread() {
        NamedThreadFactory factory = new NamedThreadFactory(null);
        Thread thread = factory.newThread(() -> { });
        assertEquals("ScionFrontendApi", thread.getName());
        // The threads are named "ScionFrontendApi" and are not daemons, so they would keep the JVM
        // alive until they end.
        assertFalse(thread.isDaemon());
    }

    @Test
    public void weakCallbackRunnerTellsListenersWhileTheSetLives() {
        List<String> told = new ArrayList<>();
        zzczc one = () -> told.add("one");
        zzczc two = () -> told.add("two");
        zzczj listeners = new zzczj(Arrays.asList(one, two));
        WeakCallbackRunner runner = new WeakCallbackRunner(listeners, null);

        // The listeners run in list order, "one" then "two".
        runner.run();
        assertEquals(Arrays.asList("one", "two"), told);

        // Once the set is collected the runner does nothing.
        runner.reference.clear();
        runner.run();
        assertEquals(Arrays.asList("one", "two"), told);
    }
}
