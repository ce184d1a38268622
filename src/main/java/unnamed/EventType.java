package unnamed;

/**
 * Kinds of statistics events.
 */
public enum EventType {
    NETWORK_MONITOR
}
