/*
 * Builds a loading dialog in code, without layout resources: a dark, partly transparent vertical
 * box holding a spinner above a centred message. The box sits in a title-less dialog whose window
 * background is transparent. The dialog is returned unshown, so the caller both shows and
 * dismisses it.
 */
package com.melredor.sdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {

    /**
     * A new, unshown dialog with a spinner and msg. Back and outside touches do not close it.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        float density = context.getResources().getDisplayMetrics().density;
        // Padding is 16dp turned into pixels: at density 3.0 it is 48 px around the box and 24 px
        // above the text.
        int pad = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        // Alpha 204 out of 255 makes the black about 80% opaque.
        layout.setBackgroundColor(Color.argb(204, 0, 0, 0));

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);

        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, pad / 2, 0, 0);
        text.setText(msg == null ? "" : msg);
        layout.addView(text);

        Dialog dialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Because the dialog is not cancelable, only a call to dismiss by the caller closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's dark box visible, without
            // the theme's dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
