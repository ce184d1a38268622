package unnamed;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

/**
 * Creates {@link RemoteAction} instances.
 */
public abstract class RemoteActionFactory {
    /**
     * Creates a remote action.
     * @param icon          the icon to be used when displaying the action to a user.
     * @param title         the text describing the remote action.
     * @param contentDescription
     *                      a description of the action.
     * @param actionIntent  the PendingIntent to fire when the action is invoked by the user.
     * @return the RemoteAction.
     */
    public static RemoteAction create(
            Icon icon,
            CharSequence title,
            CharSequence contentDescription,
            PendingIntent actionIntent) {
        return new RemoteAction(icon, title, contentDescription, actionIntent);
    }
}
