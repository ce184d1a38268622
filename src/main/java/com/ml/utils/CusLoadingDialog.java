/*
 * Builds a padded frame with a centred spinner as the whole content of a dialog, using a style
 * resource looked up by name.
 */
package com.ml.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

/**
 * A spinner without text that blocks the screen while a request runs.
 */
public class CusLoadingDialog extends Dialog {

    public CusLoadingDialog(Context context) {
        super(context, ResourceHelper.getIdentifier(context, "R.style.Dialog_hw_tt"));
        FrameLayout content = new FrameLayout(context);
        // 24 dp in pixels, truncated; e.g. a density of 2.0 gives 48.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(content);
        // Neither Back nor an outside tap closes it, so the code that shows it must dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /** A new dialog, not shown yet. */
    public static CusLoadingDialog getDialog(Context context) {
        return new CusLoadingDialog(context);
    }
}
