/*
 * Checks that OnStopRunnerFragment is one per activity, and that a runnable given to
 * scheduleOnStop runs at the activity's next stop and not again at later stops.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnStopRunnerFragmentTest {

    @Test
    public void queuedRunnablesRunOnceAtNextStop() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        OnStopRunnerFragment fragment = OnStopRunnerFragment.getOrCreate(controller.get());
        // A second getOrCreate on the same activity returns the same instance.
        assertSame(fragment, OnStopRunnerFragment.getOrCreate(controller.get()));
        List<String> ran = new ArrayList<>();

        OnStopRunnerFragment.scheduleOnStop(fragment, () -> ran.add("first"));
        // Scheduling a runnable runs nothing by itself.
        assertEquals(0, ran.size());
        controller.pause().stop();
        assertEquals(Arrays.asList("first"), ran);

        controller.restart().start().resume();
        OnStopRunnerFragment.scheduleOnStop(fragment, () -> ran.add("second"));
        controller.pause().stop();
        // "first" appears only once, so a runnable that already ran does not repeat at the second
        // stop.
        assertEquals(Arrays.asList("first", "second"), ran);
    }
}
