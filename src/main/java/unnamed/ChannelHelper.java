package unnamed;

/**
 * Called before a notification channel is made (API 26+); there is nothing to prepare.
 */
public final class ChannelHelper {
    public static void init() {
    }
}
