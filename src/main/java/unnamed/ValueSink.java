package unnamed;

/**
 * Takes a value that is computed but not used.
 */
public final class ValueSink {
    private ValueSink() {
    }

    public static void consume(Object value) {
    }
}
