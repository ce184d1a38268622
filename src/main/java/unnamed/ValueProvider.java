package unnamed;

/**
 * Something that hands out a value.
 */
public interface ValueProvider {
    Object getValue();
}
