package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Coroutine debug mode: on when the system property "coroutines.debug" is "true"; off by default.
 */
public final class DebugFlags {
    private static final AtomicLong ID_COUNTER = new AtomicLong();

    private DebugFlags() {
    }

    public static boolean isEnabled() {
        return Boolean.getBoolean("coroutines.debug");
    }

    /**
     * Source of coroutine ids in debug mode.
     */
    public static AtomicLong idCounter() {
        return ID_COUNTER;
    }
}
