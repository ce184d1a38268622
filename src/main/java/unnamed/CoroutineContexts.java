/*
 * Merges and inspects execution contexts. newCoroutineContext and plusCopies combine two contexts,
 * and rebuild them by folding when isThreadLocalFlagSet reports the flag on either side.
 * newCoroutineContextFromScope adds a debug identifier and a default dispatcher on top of that
 * merge. updateUndispatched walks caller frames through findUndispatchedCaller to store a context
 * on the nearest undispatched frame.
 */
package unnamed;

public abstract class CoroutineContexts {
    public static final ExecutionContext newCoroutineContext(ExecutionContext original, ExecutionContext appended, boolean flag) {
        boolean originalHasFlag = isThreadLocalFlagSet(original);
        boolean appendedHasFlag = isThreadLocalFlagSet(appended);
        // When neither side has the flag, the two contexts are merged with a plain plus and no
        // refolding.
        if (!originalHasFlag && !appendedHasFlag) {
            return original.plus(appended);
        }
        // The holder lets the appended context be swapped for its refolded form before the final
        // plus.
        ObjectHolder holder = new ObjectHolder();
        holder.value = appended;
        final class PlusElementFunction extends BaseLambda implements TwoArgFunction {
            public PlusElementFunction() {
                super(2);
            }

            public final ExecutionContext plusElement(ExecutionContext context, ExecutionContext.Entry entry) {
                return context.plus(entry);
            }

            @Override
            public Object invoke(Object accumulated, Object element) {
                return plusElement((ExecutionContext) accumulated, (ExecutionContext.Entry) element);
            }
        }
        // Folding from the empty context rebuilds the original one entry at a time through plus.
        ExecutionContext folded = (ExecutionContext) original.fold(EmptyExecutionContext.INSTANCE, new PlusElementFunction());
        if (appendedHasFlag) {
            holder.value = ((ExecutionContext) holder.value).fold(EmptyExecutionContext.INSTANCE, ContextPlusFunction.INSTANCE);
        }
        return folded.plus((ExecutionContext) holder.value);
    }

    public static final String coroutineName(ExecutionContext context) {
        // A name exists only in debug mode and only when the context carries an identifier; an id
        // of 7 gives coroutine#7.
        if (!DebugFlags.isEnabled()) {
            return null;
        }
        CoroutineIdentifier identifier = (CoroutineIdentifier) context.get(CoroutineIdentifier.KEY);
        if (identifier == null) {
            return null;
        }
        return "coroutine#" + identifier.getId();
    }

    public static final ExecutionContext plusCopies(ExecutionContext original, ExecutionContext appended) {
        return !isThreadLocalFlagSet(appended) ? original.plus(appended) : newCoroutineContext(original, appended, false);
    }

    /**
     * Besides the interceptor case, the default dispatcher is also left out when the merged
     * context is itself the default. Both checks look at the merged context before the identifier
     * is added.
     */
    public static final ExecutionContext newCoroutineContextFromScope(ExecutionScope scope, ExecutionContext context) {
        ExecutionContext combined = newCoroutineContext(scope.getContext(), context, true);
        ExecutionContext withId = combined;
        if (DebugFlags.isEnabled()) {
            withId = combined.plus(new CoroutineIdentifier(DebugFlags.idCounter().incrementAndGet()));
        }
        // The default dispatcher is added only when no interceptor is present
        return (combined == DispatcherRegistry.getDefault() || combined.get(InterceptorElement.KEY) != null) ? withId : withId.plus(DispatcherRegistry.getDefault());
    }

    public static final UndispatchedFrame findUndispatchedCaller(StackFrame frame) {
        // The loop stops at the first DispatchedFrame, including the start frame, and then returns
        // null; it also returns null when the caller chain ends. The start frame itself is never
        // returned.
        while (!(frame instanceof DispatchedFrame)) {
            frame = frame.getCallerFrame();
            if (frame == null) {
                return null;
            }
            if (frame instanceof UndispatchedFrame) {
                return (UndispatchedFrame) frame;
            }
        }
        return null;
    }

    public static final UndispatchedFrame updateUndispatched(Resumable resumable, ExecutionContext context, Object value) {
        if (!(resumable instanceof StackFrame)) {
            return null;
        }
        // Without an UndispatchedKey entry in the context, the frame walk is skipped and nothing
        // is saved.
        if (context.get(UndispatchedKey.INSTANCE) == null) {
            return null;
        }
        UndispatchedFrame caller = findUndispatchedCaller((StackFrame) resumable);
        if (caller != null) {
            caller.saveContext(context, value);
        }
        return caller;
    }

    public static final boolean isThreadLocalFlagSet(ExecutionContext context) {
        return ((Boolean) context.fold(Boolean.FALSE, ThreadLocalFlagFunction.INSTANCE)).booleanValue();
    }
}
