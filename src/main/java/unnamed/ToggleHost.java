package unnamed;

/**
 * A row of on/off flags set by index (DelayedToggleRunnable pulses one). Nothing in the SDK
 * creates one yet.
 */
public class ToggleHost {
    private final boolean[] toggled;

    public ToggleHost(int count) {
        this.toggled = new boolean[count];
    }

    public static void setToggled(ToggleHost host, int index, boolean value) {
        host.toggled[index] = value;
    }
}
