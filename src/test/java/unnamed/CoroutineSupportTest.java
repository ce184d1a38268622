/*
 * Tests a set of coroutine-context helpers one at a time. It covers how ExecutionContext combines
 * elements keyed by type and in what order fold visits them. It also covers when a new coroutine
 * gets the default dispatcher, numbering under the coroutines.debug property, saving context on an
 * undispatched frame, the cancel handler, and DefaultDispatcher running work on the calling
 * thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CoroutineSupportTest {

    /**
     * fold visits the entries in order and the lambda appends each one; the null start value and
     * the accumulator are never used.
     */
    private static List<Object> entries(ExecutionContext context) {
        List<Object> list = new ArrayList<>();
        context.fold(null, (acc, entry) -> list.add(entry));
        return list;
    }

    @Test
    public void plusReplacesEntryOfSameKeyAndFoldsInOrder() {
        CoroutineLabel first = new CoroutineLabel("first");
        CoroutineLabel second = new CoroutineLabel("second");
        CoroutineIdentifier id = new CoroutineIdentifier(7);

        // second has the same key as first, so it replaces first; the result folds as id, then
        // second.
        ExecutionContext context = first.plus(id).plus(second);

        assertEquals(Arrays.asList(id, second), entries(context));
        assertSame(second, context.get(CoroutineLabel.KEY));
        // The empty context is the identity of plus on either side, and the same instance comes
        // back.
        assertSame(context, context.plus(EmptyExecutionContext.INSTANCE));
        assertSame(context, EmptyExecutionContext.INSTANCE.plus(context));
        // plusCopies swaps first back in for second under the same key, giving id, first.
        assertEquals(Arrays.asList(id, first), entries(CoroutineContexts.plusCopies(context, first)));
    }

    @Test
    public void newCoroutineGetsDefaultDispatcherOnlyWithoutInterceptor() {
        CoroutineLabel label = new CoroutineLabel("job");
        InterceptorElement own = new InterceptorElement() {
        };

        ExecutionContext plain = CoroutineContexts.newCoroutineContextFromScope(() -> label, EmptyExecutionContext.INSTANCE);
        ExecutionContext withOwn = CoroutineContexts.newCoroutineContextFromScope(() -> label, own);

        // With no interceptor in the scope or the added context, the default dispatcher is
        // appended after the label.
        assertEquals(Arrays.asList(label, DispatcherRegistry.getDefault()), entries(plain));
        // An interceptor supplied by the caller stops the default dispatcher from being added.
        assertEquals(Arrays.asList(label, own), entries(withOwn));
    }

    @Test
    public void debugModeNumbersCoroutines() {
        ExecutionContext label = new CoroutineLabel("job");
        // With the property unset, neither a name is produced nor an identifier added, even when
        // an identifier is present.
        assertNull(CoroutineContexts.coroutineName(new CoroutineIdentifier(3)));
        assertNull(CoroutineContexts.newCoroutineContextFromScope(() -> label, label).get(CoroutineIdentifier.KEY));
        // The property is cleared in the finally block so that later tests run with debug
        // numbering off.
        System.setProperty("coroutines.debug", "true");
        try {
            ExecutionContext context = CoroutineContexts.newCoroutineContextFromScope(() -> label, label);
            long id = ((CoroutineIdentifier) context.get(CoroutineIdentifier.KEY)).getId();
            // The new identifier equals the counter's current value, so the counter is advanced
            // once to number this coroutine.
            assertEquals(DebugFlags.idCounter().get(), id);
            assertEquals("coroutine#" + id, CoroutineContexts.coroutineName(context));
            // A context without an identifier has no name even in debug mode.
            assertNull(CoroutineContexts.coroutineName(label));
        } finally {
            System.clearProperty("coroutines.debug");
        }
    }

    @Test
    public void undispatchedCallerSavesContextUntilDispatchedFrame() {
        UndispatchedFrame caller = new UndispatchedFrame(null);
        ExecutionContext marked = new CoroutineLabel("job").plus(UndispatchedKey.INSTANCE);

        // Without UndispatchedKey in the context nothing is saved and null is returned.
        assertNull(CoroutineContexts.updateUndispatched(new UndispatchedFrame(caller), new CoroutineLabel("job"), "v"));
        // A DispatchedFrame between the two frames stops the search, so nothing is saved and
        // caller.savedContext stays null.
        assertNull(CoroutineContexts.updateUndispatched(new UndispatchedFrame(new DispatchedFrame(caller)), marked, "v"));
        assertNull(caller.savedContext);
        // When the parent chain reaches caller directly, caller is returned and stores the marked
        // context and the value "v".
        assertSame(caller, CoroutineContexts.updateUndispatched(new UndispatchedFrame(() -> caller), marked, "v"));
        assertSame(marked, caller.savedContext);
        assertEquals("v", caller.savedValue);
    }

    @Test
    public void invokeOnCancelPassesCauseAndReturnsUnit() {
        List<Object> causes = new ArrayList<>();
        InvokeOnCancel handler = new InvokeOnCancel(causes::add);
        Throwable cause = new IllegalStateException("cancelled");

        // invoke hands the cause on and returns UnitValue.INSTANCE; onCancel(null) hands null on
        // as it is, giving the list [cause, null].
        assertSame(UnitValue.INSTANCE, handler.invoke(cause));
        handler.onCancel(null);

        assertEquals(Arrays.asList(cause, null), causes);
    }

    @Test
    public void defaultDispatcherRunsMessageOnCallingThread() {
        List<Thread> ran = new ArrayList<>();
        DefaultDispatcher.INSTANCE.dispatch(new CallbackMessage(() -> ran.add(Thread.currentThread())));
        // A CallbackMessage with a null callback runs nothing, so only the first dispatch appears,
        // on the test's own thread.
        DefaultDispatcher.INSTANCE.dispatch(new CallbackMessage(null));
        assertEquals(Arrays.asList(Thread.currentThread()), ran);
    }
}
