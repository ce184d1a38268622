package unnamed;

/**
 * The one "no result" value that callbacks return.
 */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }
}
