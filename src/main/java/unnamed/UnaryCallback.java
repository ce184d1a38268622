package unnamed;

/**
 * A function of one argument.
 */
public interface UnaryCallback {
    Object invoke(Object argument);
}
