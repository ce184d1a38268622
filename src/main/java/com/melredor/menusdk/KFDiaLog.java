package com.melredor.menusdk;

import android.app.Dialog;
import android.content.Context;

import com.melredor.WebCustomDiaLog;

/**
 * Customer-service ("hwkf") dialog: a full-screen window with the KF web page, built by
 * KFDiaLog$Builder.
 */
public class KFDiaLog extends Dialog {

    public KFDiaLog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        // Same full-screen window as the captcha dialog, applied before every show.
        WebCustomDiaLog.setDialogWindowAttr(this, getContext());
        super.show();
    }
}
