/*
 * Shows a loading dialog with a login-verification message for the SdkCallback's sdk. The message
 * comes from a string resource looked up by name. If that lookup fails, a fallback text is chosen
 * by locale language. The dialog is replaced and shown only while the SDK context is not
 * finishing.
 */
package unnamed;

import android.content.res.Resources;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.LoadingDialog;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

public final class LoginDialogTask implements Runnable {
    public final SdkCallback host;

    public LoginDialogTask(SdkCallback callback) {
        this.host = callback;
    }

    public final void run() {
        String message;
        try {
            Resources resources = MLSDK.getActivity(this.host.sdk).getResources();
            message = resources.getString(ResourceHelper.getIdentifier(MLSDK.getActivity(this.host.sdk), "R.string.ml_login_verify"));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            String language = MLSDK.getActivity(this.host.sdk).getResources().getConfiguration().locale.getLanguage();
            // A language code ending in en gets the English fallback key; any other language gets
            // the Chinese text.
            if (language.endsWith("en")) {
                message = "bind_verify";
            } else {
                message = "登陆验证中";
            }
        }
        if (!MLSDK.getInstance().getContext().isFinishing()) {
            // Any earlier dialog is dismissed and cleared first so it does not linger under the
            // new one.
            if (MLSDK.getDialog(this.host.sdk) != null) {
                MLSDK.getDialog(this.host.sdk).dismiss();
                MLSDK.setDialog(this.host.sdk, null);
            }
            MLSDK.setDialog(this.host.sdk, LoadingDialog.createLoadingDialog(MLSDK.getInstance().getContext(), message));
            // The isShowing check stops show from being called twice on the same dialog.
            if (!MLSDK.getDialog(this.host.sdk).isShowing()) {
                MLSDK.getDialog(this.host.sdk).show();
            }
        }
    }
}
