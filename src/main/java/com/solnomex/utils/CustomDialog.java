package com.solnomex.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * The SDK's themed dialog; com.melredor.sdk.ext.CustomDialog.Builder fills it from a layout.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }
}
