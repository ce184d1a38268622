/*
 * Dialog click handler that dismisses the dialog whichever button was pressed, because onClick
 * never reads the which argument.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final FloatingViewListener host;

    public DismissClickListener(FloatingViewListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
