/*
 * A FloatingMagnetView that inflates a layout into itself. The default layout is
 * ml_float_icon_view, resolved by name through ResourceHelper.
 */
package com.melredor.sdk.ball;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

public class MLFloatingView extends FloatingMagnetView {

    public MLFloatingView(@NonNull Context context) {
        this(context, ResourceHelper.getIdentifier(context, "R.layout.ml_float_icon_view"));
    }

    public MLFloatingView(@NonNull Context context, @LayoutRes int layoutRes) {
        super(context, null);
        View.inflate(context, layoutRes, this);
    }
}
