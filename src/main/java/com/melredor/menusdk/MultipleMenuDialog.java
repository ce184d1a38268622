package com.melredor.menusdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.melredor.sdk.MLSDK;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

import unnamed.MenuDialogClickListener;

/**
 * The float menu's dialog: customer service (KFActivity), the FB page (HWFBActivity) and the
 * fanpage/notice button (MenuDialogClickListener). Cancelling it (close button, back, outside)
 * shows the ball again; the pages do that when they close.
 */
public class MultipleMenuDialog extends Dialog {

    public MultipleMenuDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder implements View.OnClickListener, DialogInterface.OnCancelListener {
        /**
         * Korean build (AccountVists loginMode "korea_slg"): the fanpage button opens the cafe.
         */
        public boolean isKorea;
        private final String logTag = MultipleMenuDialog.class.getSimpleName();
        private final Context context;
        private MultipleMenuDialog dialog;
        private View fanpageLayout;
        private View kfButton;
        private View fbButton;
        private View closeButton;
        private DialogInterface.OnClickListener fanpageListener;
        // Cleared by the first menu action so a double tap starts one page only.
        private boolean menuEnabled = true;
        private String cafeUrl;
        private String fbUrl;
        // "old" sends the fanpage button to the FB address; no setting names another mode yet.
        private String zhuanpanMode;

        public Builder(Context context) {
            this.context = context;
            this.isKorea = "korea_slg".equals(context.getSharedPreferences("AccountVists", Context.MODE_PRIVATE).getString("loginMode", ""));
            // The web pages of the menu live on the www host; the listener appends the channel.
            this.cafeUrl = MLSDK.getInstance().getWWWMainUrl() + "/Info/cafe_";
            this.fbUrl = MLSDK.getInstance().getWWWMainUrl() + "/Info/fb_";
        }

        public static View getFanpageLayout(Builder builder) {
            return builder.fanpageLayout;
        }

        public static DialogInterface.OnClickListener getFanpageListener(Builder builder) {
            return builder.fanpageListener;
        }

        public static DialogInterface getDialog(Builder builder) {
            return builder.dialog;
        }

        public static void setMenuEnabled(Builder builder, boolean enabled) {
            builder.menuEnabled = enabled;
        }

        public static String getCafeUrl(Builder builder) {
            return builder.cafeUrl;
        }

        public static String setCafeUrl(Builder builder, String cafeUrl) {
            builder.cafeUrl = cafeUrl;
            return cafeUrl;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static String getZhuanpanMode(Builder builder) {
            return builder.zhuanpanMode;
        }

        public static String getLogTag(Builder builder) {
            return builder.logTag;
        }

        public static String getFbUrl(Builder builder) {
            return builder.fbUrl;
        }

        public static String setFbUrl(Builder builder, String fbUrl) {
            builder.fbUrl = fbUrl;
            return fbUrl;
        }

        /**
         * Heard (with BUTTON_POSITIVE) when the fanpage button is pressed, before its page opens.
         */
        public Builder setFanpageListener(DialogInterface.OnClickListener listener) {
            this.fanpageListener = listener;
            return this;
        }

        public MultipleMenuDialog create() {
            this.dialog = new MultipleMenuDialog(this.context, ResourceHelper.getIdentifier(this.context, "R.style.Dialog_tt"));
            View view = LayoutInflater.from(this.context).inflate(ResourceHelper.getIdentifier(this.context, "R.layout.ml_multiple_menu_dialog"), null);
            this.dialog.setContentView(view);
            this.kfButton = view.findViewById(ResourceHelper.getIdentifier(this.context, "R.id.ml_menu_kf"));
            this.fbButton = view.findViewById(ResourceHelper.getIdentifier(this.context, "R.id.ml_menu_fb"));
            this.fanpageLayout = view.findViewById(ResourceHelper.getIdentifier(this.context, "R.id.ml_menu_fanpage"));
            this.closeButton = view.findViewById(ResourceHelper.getIdentifier(this.context, "R.id.ml_menu_close"));
            // Init sets showFBIcon to "false" when the server turns the FB icon off.
            if ("false".equals(MLSDK.getInstance().getCache("showFBIcon"))) {
                this.fbButton.setVisibility(View.GONE);
            }
            this.kfButton.setOnClickListener(this);
            this.fbButton.setOnClickListener(this);
            this.closeButton.setOnClickListener(this);
            this.fanpageLayout.setOnClickListener(new MenuDialogClickListener(this, MLSDK.getInstance().getWWWMainUrl()));
            this.dialog.setOnCancelListener(this);
            return this.dialog;
        }

        @Override
        public void onClick(View view) {
            if (view == this.closeButton) {
                this.dialog.cancel();
                return;
            }
            if (!this.menuEnabled) {
                return;
            }
            this.menuEnabled = false;
            this.fanpageLayout.setClickable(false);
            Intent intent;
            if (view == this.kfButton) {
                intent = new Intent(this.context, KFActivity.class);
                // Any source other than "hwkf" brings the ball back when the page closes.
                intent.putExtra("kf", "kf");
            } else {
                intent = new Intent(this.context, HWFBActivity.class);
                intent.putExtra("gwUrl", this.fbUrl + MLSDK.getInstance().getCurrChannel());
            }
            this.dialog.dismiss();
            this.context.startActivity(intent);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            MLMUSDK.getInstance().setMenuViewVis();
        }
    }
}
