package unnamed;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final FloatingViewListener host;

    public DismissClickListener(FloatingViewListener floatingViewListener) {
        this.host = floatingViewListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
