package unnamed;

/**
 * Told about a statistics event once it is handled.
 */
public interface StatEventListener {
}
