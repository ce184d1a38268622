package com.ml.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

/**
 * Loading dialog with a spinner and a message, used by the account screens while a request runs.
 */
public class LoadingDialog {

    /**
     * Returns the dialog, not shown yet. It cannot be cancelled by the user; the listeners, when
     * given, hear its cancel and dismiss.
     */
    public static Dialog createLoadingDialog(Context context, String msg,
                                             DialogInterface.OnCancelListener cancelListener,
                                             DialogInterface.OnDismissListener dismissListener) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.rgb(51, 51, 51));
        text.setPadding(padding, 0, 0, 0);
        content.addView(text);

        Dialog dialog = new Dialog(context, ResourceHelper.getIdentifier(context, "R.style.Dialog_hw_tt"));
        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        return dialog;
    }
}
