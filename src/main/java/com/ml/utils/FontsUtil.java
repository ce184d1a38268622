package com.ml.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Gives the account screens' inputs and code buttons one typeface.
 */
public class FontsUtil {

    /** A missing view (id not in the layout) is skipped. */
    public static void setFonts(Context context, TextView view) {
        if (view == null) {
            return;
        }
        view.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
    }
}
