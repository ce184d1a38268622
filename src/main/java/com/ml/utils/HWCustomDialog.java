/*
 * Builds a modal dialog from a layout resource looked up by name through ResourceHelper. The
 * dialog shows an optional message, title and button labels, and the caller's DialogInterface
 * listeners are wired to its views. A Builder takes the strings through its constructors and the
 * listeners through the setPositiveButton overloads. create or createCommon then inflates the
 * layout, keeps the dialog and its views in the Builder's public fields, and returns the dialog.
 * The two build methods differ in their fallback layout and in which listener the close button
 * gets. Neither dialog can be dismissed by the back key or an outside touch, so closing it is left
 * to the listeners or the caller.
 */
package com.ml.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

public class HWCustomDialog extends Dialog {

    public HWCustomDialog(Context context) {
        super(context);
    }

    public HWCustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds the inputs and, after a build, the built dialog and its views. Each build overwrites
     * these public fields, so a reused Builder keeps references only to its latest dialog.
     */
    public static class Builder {
        public Context context;
        public String layoutId;
        /**
         * msg and title default to empty so that the build methods skip them and keep whatever
         * text the layout itself defines.
         */
        public String msg = "";
        public String title = "";
        /**
         * Null unless passed to the six-argument constructor; while null, the button keeps its
         * label from the layout.
         */
        public String strSure;
        public String strCancel;
        /**
         * The view fields stay null until create or createCommon fills them from the inflated
         * layout.
         */
        public TextView textMessage;
        public TextView textTitle;
        public TextView btn_ok, btn_cancel;
        public Button ml_v3_close_login;
        /**
         * A listener left null means the matching view gets no click handler at all.
         */
        public DialogInterface.OnClickListener OnOkClickListener;
        public DialogInterface.OnClickListener OnCancelClickListener;
        public DialogInterface.OnClickListener OnCloseClickListener;
        public HWCustomDialog dialog;
        public View layout;

        /**
         * With no layoutId, both build methods fall back to their default layout.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, String msg) {
            this.context = context;
            this.msg = msg;
        }

        /**
         * layoutId is a resource name for ResourceHelper, not a numeric id. It is used only if it
         * contains "layout" (for example "R.layout.x"); otherwise the default layout is inflated.
         */
        public Builder(Context context, String layoutId, String msg) {
            this.context = context;
            this.msg = msg;
            this.layoutId = layoutId;
        }

        public Builder(Context context, String layoutId, String msg, String title) {
            this.context = context;
            this.msg = msg;
            this.title = title;
            this.layoutId = layoutId;
        }

        public Builder(Context context, String layoutId, String msg, String title, String strSure, String strCancel) {
            this.context = context;
            this.msg = msg;
            this.title = title;
            this.layoutId = layoutId;
            this.strSure = strSure;
            this.strCancel = strCancel;
        }

        /**
         * Sets only the OK listener; any cancel or close listener set earlier is kept.
         */
        public Builder setPositiveButton(DialogInterface.OnClickListener OnOkClickListener) {
            this.OnOkClickListener = OnOkClickListener;
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener OnOkClickListener, DialogInterface.OnClickListener OnCancelClickListener) {
            this.OnOkClickListener = OnOkClickListener;
            this.OnCancelClickListener = OnCancelClickListener;
            return this;
        }

        /**
         * The language argument is not read; this behaves exactly like the two-listener overload.
         */
        public Builder setPositiveButton(int language,
            DialogInterface.OnClickListener OnOkClickListener,
            DialogInterface.OnClickListener OnCancelClickListener) {
            this.OnOkClickListener = OnOkClickListener;
            this.OnCancelClickListener = OnCancelClickListener;
            return this;
        }

        /**
         * Only create reads OnCloseClickListener; createCommon gives the close button the OK or
         * cancel listener instead.
         */
        public Builder setPositiveButton(DialogInterface.OnClickListener OnOkClickListener,
                                         DialogInterface.OnClickListener OnCancelClickListener,
                                         DialogInterface.OnClickListener OnCloseClickListener) {
            this.OnOkClickListener = OnOkClickListener;
            this.OnCancelClickListener = OnCancelClickListener;
            this.OnCloseClickListener = OnCloseClickListener;
            return this;
        }

        /**
         * The lookups, inflation and text setup run inside the try. Click wiring and the dialog
         * flags come after it and use the fields set there.
         */
        public HWCustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            try {
                // The theme is resolved by name on each build.
                dialog = new HWCustomDialog(context, ResourceHelper.getIdentifier(context, "R.style.Dialog_hw_tt"));
                // Example: layoutId "R.layout.foo" contains "layout" and is resolved by name.
                // Null, or "foo", falls back to the error-tips layout.
                layout = inflater.inflate(
                        this.layoutId != null && this.layoutId.contains("layout") ?
                                ResourceHelper.getIdentifier(context, this.layoutId) :
                                ResourceHelper.getIdentifier(context, "R.layout.hw_v2_sdk_err_tips"), null);

                dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // Views are found by id name and cast to TextView; a Button also passes that cast,
                // because Button extends TextView.
                btn_ok = (TextView) layout.findViewById(ResourceHelper.getIdentifier(context, "R.id.btn_ok"));
                btn_cancel = (TextView) layout.findViewById(ResourceHelper.getIdentifier(context, "R.id.btn_cancel"));
                textMessage = (TextView) layout.findViewById(ResourceHelper.getIdentifier(context, "R.id.message"));
                ml_v3_close_login = (Button) layout.findViewById(ResourceHelper.getIdentifier(context, "R.id.ml_v3_close_login"));
                // TextUtils.isEmpty treats null and "" alike, so either one leaves the layout's
                // own text in place.
                if (!TextUtils.isEmpty(msg)) {
                    textMessage.setText(msg);
                }
                textTitle = (TextView) layout.findViewById(ResourceHelper.getIdentifier(context, "R.id.title"));
                // The title view is made visible only when a title is given; otherwise the
                // layout's own visibility stays.
                if (!TextUtils.isEmpty(title)) {
                    textTitle.setVisibility(View.VISIBLE);
                    textTitle.setText(title);
                }
                if (!TextUtils.isEmpty(strSure)) {
                    btn_ok.setText(strSure);
                }
                if (!TextUtils.isEmpty(strCancel)) {
                    btn_cancel.setText(strCancel);
                }
            } catch (Exception e) {
                // A failure here is only printed; the wiring below still runs with whatever fields
                // were assigned before the exception.
                e.printStackTrace();
            }

            if (OnOkClickListener != null) {
                btn_ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Disables the button before calling the listener, so a second tap is
                        // ignored. The button stays disabled unless the caller re-enables it
                        // through btn_ok.
                        btn_ok.setClickable(false);
                        OnOkClickListener.onClick(dialog,
                                DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            if (OnCancelClickListener != null) {
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancel path reports BUTTON_NEGATIVE, so one listener can tell it
                        // apart from OK.
                        btn_cancel.setClickable(false);
                        OnCancelClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            if (OnCloseClickListener != null) {
                ml_v3_close_login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ml_v3_close_login.setClickable(false);
                        // The close button reports BUTTON_POSITIVE, the same as OK, so a listener
                        // shared by both cannot tell them apart by the which argument.
                        OnCloseClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            // Blocking both the back key and outside touches means only a click handler or the
            // caller can close the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * A variant with one action button: it falls back to the normal-tips layout, looks up no
         * cancel view and ignores strCancel and OnCloseClickListener.
         */
        public HWCustomDialog createCommon() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            try {
                dialog = new HWCustomDialog(context, ResourceHelper.getIdentifier(context, "R.style.Dialog_hw_tt"));
                layout = inflater.inflate(
                        this.layoutId != null && this.layoutId.contains("layout") ?
                                ResourceHelper.getIdentifier(context, this.layoutId) :
                                ResourceHelper.getIdentifier(context, "R.layout.hw_v2_sdk_normal_tips"), null);

                dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                btn_ok = (TextView) layout.findViewById(ResourceHelper.getIdentifier(context, "R.id.btn_ok"));

                textMessage = (TextView) layout.findViewById(ResourceHelper.getIdentifier(context, "R.id.message"));
                if (msg != "" && msg.length() > 0) {
                    textMessage.setText(msg);
                }

                textTitle = (TextView) layout.findViewById(ResourceHelper.getIdentifier(context, "R.id.title"));
                if (title != "" && title.length() > 0) {
                    textTitle.setVisibility(View.VISIBLE);
                    textTitle.setText(title);
                }

                // Unlike create, this checks strSure for null explicitly before its length.
                if (strSure != null && strSure.length() > 0) {
                    btn_ok.setText(strSure);
                }

                // The close view may be absent from the layout, which is why it is null-checked
                // before any wiring below.
                ml_v3_close_login = (Button) layout.findViewById(ResourceHelper.getIdentifier(context, "R.id.ml_v3_close_login"));

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (OnOkClickListener != null) {
                btn_ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        btn_ok.setClickable(false);
                        OnOkClickListener.onClick(dialog,
                                DialogInterface.BUTTON_POSITIVE);
                    }
                });
                // With an OK listener, the close button first gets the OK handler and reports
                // BUTTON_POSITIVE.
                if (ml_v3_close_login != null) {
                    ml_v3_close_login.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ml_v3_close_login.setClickable(false);
                            OnOkClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            }

            // Because setOnClickListener keeps only the last handler, a cancel listener replaces
            // the OK handler set above. Example: with both listeners, close reports
            // BUTTON_NEGATIVE to the cancel listener; with only OK, it reports BUTTON_POSITIVE to
            // the OK listener.
            if (OnCancelClickListener != null && ml_v3_close_login != null) {
                ml_v3_close_login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ml_v3_close_login.setClickable(false);
                        OnCancelClickListener.onClick(dialog,
                                DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(layout);
            return dialog;
        }


    }
}
