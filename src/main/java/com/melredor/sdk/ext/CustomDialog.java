/*
 * A Dialog subclass with two plain constructors, plus a Builder that produces the separate
 * com.solnomex.utils.CustomDialog type. The Builder resolves the style, layout and view ids from
 * name strings through ResourceHelper. It inflates a confirm-style layout and wires its OK and
 * Cancel TextViews to DialogInterface listeners. setPositiveButton must be called before create()
 * or createCommon(), because the listeners are read only while the dialog is being built.
 */
package com.melredor.sdk.ext;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

/**
 * Dialog wrapper. The Builder below creates com.solnomex.utils.CustomDialog, not this class.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private DialogInterface.OnClickListener OnOkClickListener;
        private DialogInterface.OnClickListener OnCancelClickListener;
        private TextView textMessage;
        private String msg = "";
        /**
         * The dialog and view fields below are overwritten on every create call. Each build
         * returns a new dialog, and the click handlers refer to the latest one.
         */
        private com.solnomex.utils.CustomDialog dialog;
        private View layout;
        private TextView btn_ok;
        private TextView btn_cancel;
        /**
         * A resource name string for createCommon, resolved through ResourceHelper. It is set only
         * by the three-argument constructor.
         */
        private String layoutId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, String layoutId, String msg) {
            this.context = context;
            this.layoutId = layoutId;
            this.msg = msg;
        }

        /**
         * Builds the dialog with a fixed layout. It has no message text and leaves the dialog
         * cancelable by the back key, while blocking dismissal by outside touches.
         */
        public com.solnomex.utils.CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            try {
                // ResourceHelper turns "R.style.…"-style names into numeric ids at runtime, so no
                // generated R class is needed.
                dialog = new com.solnomex.utils.CustomDialog(context, ResourceHelper.getIdentifier(context, "R.style.Dialog_tt"));

                layout = inflater.inflate(ResourceHelper.getIdentifier(context, "R.layout.ml_tt_warn"),
                        null);
                dialog.addContentView(layout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                btn_ok = (TextView) layout.findViewById(ResourceHelper.getIdentifier(context, "R.id.btn_ok"));
                btn_cancel = (TextView) layout.findViewById(ResourceHelper.getIdentifier(context, "R.id.btn_cancel"));

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (OnOkClickListener != null) {
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabling the button first means only the first tap reaches the
                        // listener.
                        btn_ok.setClickable(false);
                        // Passes -1, the value of DialogInterface.BUTTON_POSITIVE. The cancel
                        // handler below passes the same value, so listeners cannot tell the two
                        // buttons apart by the "which" argument.
                        OnOkClickListener.onClick(dialog, -1);
                    }
                });
            }
            if (OnCancelClickListener != null) {
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btn_cancel.setClickable(false);
                        OnCancelClickListener.onClick(dialog, -1);
                    }
                });
            }
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Like create(), but inflates the layout named by layoutId, fills the message TextView and
         * makes the dialog non-cancelable.
         */
        public com.solnomex.utils.CustomDialog createCommon() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            try {
                dialog = new com.solnomex.utils.CustomDialog(context, ResourceHelper.getIdentifier(context, "R.style.Dialog_tt"));

                layout = inflater.inflate(ResourceHelper.getIdentifier(context, layoutId),
                        null);
                dialog.addContentView(layout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                btn_ok = (TextView) layout.findViewById(ResourceHelper.getIdentifier(context, "R.id.btn_ok"));
                btn_cancel = (TextView) layout.findViewById(ResourceHelper.getIdentifier(context, "R.id.btn_cancel"));
                textMessage = (TextView) layout.findViewById(ResourceHelper.getIdentifier(context, "R.id.message"));
                // Leaves the layout's default message text in place when msg is empty.
                if (msg != "" && msg.length() > 0)
                    textMessage.setText(msg);

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (OnOkClickListener != null) {
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here the OK button stays clickable, so repeated taps keep invoking the
                        // listener. Cancel still disables itself after the first tap.
                        btn_ok.setClickable(true);
                        OnOkClickListener.onClick(dialog, -1);
                    }
                });
            }
            if (OnCancelClickListener != null) {
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btn_cancel.setClickable(false);
                        OnCancelClickListener.onClick(dialog, -1);
                    }
                });
            }
            // The back key cannot dismiss this dialog. Only the button listeners can close it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * The id argument is not read. Both listeners are stored for the next create call.
         */
        public Builder setPositiveButton(int id, DialogInterface.OnClickListener OkClickListener, DialogInterface.OnClickListener CancelClickListener) {
            this.OnOkClickListener = OkClickListener;
            this.OnCancelClickListener = CancelClickListener;
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener OkClickListener, DialogInterface.OnClickListener CancelClickListener) {
            this.OnOkClickListener = OkClickListener;
            this.OnCancelClickListener = CancelClickListener;
            return this;
        }
    }
}
