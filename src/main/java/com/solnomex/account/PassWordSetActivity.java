/*
 * Lets the user choose a password for the account shown on screen, submits it, and keeps the
 * result in the "AccountMsg" preferences. onCreate reads the stored AES-encoded username and
 * password and makes up a username when none is stored. It then wires every button to one shared
 * click listener. The confirm branch of that listener validates both fields and starts a
 * LoginThread. Replies and UI requests come back as Messages to messageHandler, which shows
 * toasts, manages the single loading dialog, and passes the message with what 15 to
 * handleResponse. On a 200 result, handleResponse writes the new credentials and refresh token
 * back to the preferences.
 */
package com.solnomex.account;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ml.utils.AESEncodeUtils;
import com.ml.utils.CusLoadingDialog;
import com.ml.utils.HWSdkUtils;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginThread;
import unnamed.PassWordTextWatcher;
import unnamed.PassWordConfirmWatcher;

public class PassWordSetActivity extends MLbaseActivity {
    /**
     * Trimmed confirm entry, filled only when the confirm button is tapped.
     */
    public String confirmPassword;
    public boolean confirmVisible = false;
    /**
     * Decoded stored password, set in onCreate and read again from the preferences just before
     * LoginThread is started.
     */
    public String password;
    public String placeholder = "";
    /**
     * This flag and confirmVisible start false, so initViews masks both fields at first.
     */
    public boolean passwordVisible = false;
    /**
     * Assigned in onCreate, so the confirm branch and handleResponse both need onCreate to have
     * run first.
     */
    public SharedPreferences prefs;
    public Button closeBtn;
    public Button clearBtn;
    public Button showPwBtn;
    public Button clearConfirmBtn;
    public Button showConfirmPwBtn;
    public Button copyIdBtn;
    public Button confirmBtn;
    public EditText passwordEdit;
    public EditText confirmEdit;
    public EditText accountIdEdit;
    public String username;
    /**
     * Set by the confirm branch before LoginThread starts; handleResponse saves this value, not
     * the field text, as the new password.
     */
    public String newPassword;

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it is
     * bound to the main thread's looper and every postMessage, from any thread, is handled on the
     * UI thread.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int i = msg.what;
            // What 15 is tested before the switch, so it always reaches handleResponse with
            // msg.obj as text, even if an HWSdkUtils constant had that value.
            if (i != 15) {
                switch (i) {
                    case HWSdkUtils.MSG_TOASTMAKE:
                        Toast.makeText(PassWordSetActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        return;
                    case HWSdkUtils.MSG_SHOWLOADING:
                        // Any dialog still open is dismissed before a new one replaces the
                        // reference, so repeated show requests do not leave an earlier dialog on
                        // screen.
                        if (PassWordSetActivity.this.loadingDialog != null) {
                            PassWordSetActivity.this.loadingDialog.dismiss();
                        }
                        PassWordSetActivity.this.loadingDialog = CusLoadingDialog.getDialog(PassWordSetActivity.this);
                        PassWordSetActivity.this.loadingDialog.show();
                        return;
                    case HWSdkUtils.MSG_HIDELOADING:
                        // Only a showing dialog is dismissed; the reference is kept and is cleared
                        // in onDestroy.
                        if (PassWordSetActivity.this.loadingDialog != null && PassWordSetActivity.this.loadingDialog.isShowing()) {
                            PassWordSetActivity.this.loadingDialog.dismiss();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            } else {
                PassWordSetActivity.handleResponse(PassWordSetActivity.this, msg.obj.toString());
            }
        }
    };
    public CusLoadingDialog loadingDialog;
    public int copyFlagA = 0;
    public int copyFlagB = 1;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Taps are dropped while HWSdkUtils.isFastClick() returns true; otherwise the tapped
            // view's id is compared with each button's id in turn, and the confirm button is
            // handled in the final else.
            if (!HWSdkUtils.isFastClick()) {
                if (v.getId() != PassWordSetActivity.this.confirmBtn.getId()) {
                    if (v.getId() == PassWordSetActivity.this.closeBtn.getId()) {
                        PassWordSetActivity.this.finish();
                        // Passing 0 for both animations finishes with no transition.
                        PassWordSetActivity.this.overridePendingTransition(0, 0);
                    } else if (v.getId() == PassWordSetActivity.this.clearBtn.getId()) {
                        PassWordSetActivity.this.passwordEdit.setText("");
                    } else if (v.getId() == PassWordSetActivity.this.showPwBtn.getId()) {
                        if (!PassWordSetActivity.this.passwordVisible) {
                            // The flag, the eye icon and the transformation method change together
                            // so they stay in step; initViews applies the same pairing when the
                            // screen is built.
                            PassWordSetActivity.setPasswordVisible(PassWordSetActivity.this, true);
                            PassWordSetActivity.this.showPwBtn.setBackgroundResource(ResourceHelper.getIdentifier(PassWordSetActivity.this, "R.drawable.ml_v3_showpw_img"));
                            PassWordSetActivity.this.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            PassWordSetActivity.setPasswordVisible(PassWordSetActivity.this, false);
                            PassWordSetActivity.this.showPwBtn.setBackgroundResource(ResourceHelper.getIdentifier(PassWordSetActivity.this, "R.drawable.ml_v3_hidepw_img"));
                            PassWordSetActivity.this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                    } else if (v.getId() == PassWordSetActivity.this.clearConfirmBtn.getId()) {
                        PassWordSetActivity.this.confirmEdit.setText("");
                    } else if (v.getId() == PassWordSetActivity.this.showConfirmPwBtn.getId()) {
                        if (!PassWordSetActivity.this.confirmVisible) {
                            // Same three-part toggle as the password field, applied to the confirm
                            // field and its own flag.
                            PassWordSetActivity.setConfirmVisible(PassWordSetActivity.this, true);
                            PassWordSetActivity.this.showConfirmPwBtn.setBackgroundResource(ResourceHelper.getIdentifier(PassWordSetActivity.this, "R.drawable.ml_v3_showpw_img"));
                            PassWordSetActivity.this.confirmEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            PassWordSetActivity.setConfirmVisible(PassWordSetActivity.this, false);
                            PassWordSetActivity.this.showConfirmPwBtn.setBackgroundResource(ResourceHelper.getIdentifier(PassWordSetActivity.this, "R.drawable.ml_v3_hidepw_img"));
                            PassWordSetActivity.this.confirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                    } else if (v.getId() == PassWordSetActivity.this.copyIdBtn.getId()) {
                        // The account id is trimmed; an empty field copies nothing and shows no
                        // toast.
                        String str2 = PassWordSetActivity.this.accountIdEdit.getText().toString().trim();
                        if (str2 != null && str2.length() != 0) {
                            int copyFlag = PassWordSetActivity.this.copyFlagA;
                            ((ClipboardManager) PassWordSetActivity.this.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", str2));
                            if (copyFlag == PassWordSetActivity.this.copyFlagA || copyFlag == PassWordSetActivity.this.copyFlagB) {
                                Toast toast = Toast.makeText(PassWordSetActivity.this, PassWordSetActivity.this.getString(ResourceHelper.getIdentifier(PassWordSetActivity.this, "R.string.ml_str_v3_copy")), Toast.LENGTH_SHORT);
                                // A toast built by makeText has no view from API 30 on.
                                if (toast.getView() instanceof LinearLayout) {
                                    ((TextView) ((LinearLayout) toast.getView()).getChildAt(0)).setTextSize(18.0f);
                                }
                                // Places the toast 100 pixels up from the bottom edge.
                                toast.setGravity(Gravity.BOTTOM, 0, 100);
                                toast.show();
                            }
                        }
                    }
                } else {
                    // Both entries are trimmed before any check, so surrounding spaces are neither
                    // counted nor saved.
                    PassWordSetActivity.this.newPassword = PassWordSetActivity.this.passwordEdit.getText().toString().trim();
                    PassWordSetActivity.this.confirmPassword = PassWordSetActivity.this.confirmEdit.getText().toString().trim();
                    // Example: "abc123" passes, "abc12" fails the length check and "abc_123" fails
                    // the pattern; each failure posts the same toast and returns.
                    String newPassword = PassWordSetActivity.this.newPassword;
                    // password: 6-12 alphanumeric characters
                    if (newPassword == null || "".equals(newPassword) || newPassword.length() < 6 || newPassword.length() > 12 || !newPassword.matches("^[a-z0-9A-Z]+$")) {
                        PassWordSetActivity.this.postMessage(HWSdkUtils.MSG_TOASTMAKE, PassWordSetActivity.this.getString(ResourceHelper.getIdentifier(PassWordSetActivity.this, "R.string.hw_v2_string_input_mima")));
                        return;
                    }
                    String confirm = PassWordSetActivity.this.confirmPassword;
                    // The confirm entry gets only the length check; the equality test below then
                    // makes it meet the pattern too.
                    if (confirm == null || "".equals(confirm) || confirm.length() < 6 || confirm.length() > 12) {
                        PassWordSetActivity.this.postMessage(HWSdkUtils.MSG_TOASTMAKE, PassWordSetActivity.this.getString(ResourceHelper.getIdentifier(PassWordSetActivity.this, "R.string.hw_v2_string_input_mima")));
                        return;
                    }
                    // Equal entries lead to re-reading the stored password and starting
                    // LoginThread with this activity; newPassword stays set for handleResponse to
                    // save.
                    if (newPassword.equals(confirm)) {
                        String pw = PassWordSetActivity.this.prefs.getString("password", "").trim();
                        PassWordSetActivity.this.password = AESEncodeUtils.dec(pw);
                        new LoginThread(PassWordSetActivity.this).start();
                    } else {
                        // A mismatch posts a different toast from the format errors and starts
                        // nothing.
                        PassWordSetActivity.this.postMessage(HWSdkUtils.MSG_TOASTMAKE, PassWordSetActivity.this.getString(ResourceHelper.getIdentifier(PassWordSetActivity.this, "R.string.hw_v2_string_compre_mima")));
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later step reads the view fields that initViews fills, so it has to run before the
        // listeners are set; an exception here is only printed.
        setContentView(ResourceHelper.getIdentifier(this, "R.layout.ml_v3_sdk_fastlogin_fax"));
        try {
            initViews();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("fromActivity") != null) {
            intent.getStringExtra("fromActivity");
        }
        // username and password are kept AES-encoded and decoded here.
        this.prefs = getSharedPreferences("AccountMsg", MODE_PRIVATE);
        this.username = AESEncodeUtils.dec(this.prefs.getString("username", "").trim());
        this.password = AESEncodeUtils.dec(this.prefs.getString("password", "").trim());
        // no stored account: generate one from a random letter and the current time
        if (this.username == null || this.username.length() < 2) {
            // The name is a letter drawn from the 24-character string (index 0 to 23, because
            // Math.random() is below 1), followed by the current time in tenths of a second minus
            // the fixed constant.
            this.username = "ABCDEFGHJKLMNPQRSTUVWXYZ".charAt((int) (Math.random() * 24.0d)) + "" + Long.toString((System.currentTimeMillis() / 100) - 14515776000L);
        }
        // This id is the one handleResponse saves under "username" after a successful reply.
        this.accountIdEdit.setText(this.username);
        // All seven buttons share clickListener, which tells them apart by view id.
        this.confirmBtn.setOnClickListener(this.clickListener);
        this.closeBtn.setOnClickListener(this.clickListener);
        this.clearBtn.setOnClickListener(this.clickListener);
        this.showPwBtn.setOnClickListener(this.clickListener);
        this.clearConfirmBtn.setOnClickListener(this.clickListener);
        this.showConfirmPwBtn.setOnClickListener(this.clickListener);
        this.copyIdBtn.setOnClickListener(this.clickListener);
        this.passwordEdit.addTextChangedListener(new PassWordTextWatcher(this));
        this.confirmEdit.addTextChangedListener(new PassWordConfirmWatcher(this));
    }

    /**
     * Builds a Message carrying the code and text and queues it on messageHandler, so background
     * callers get their toast or dialog change on the UI thread; nothing is sent if the handler is
     * null.
     */
    public final void postMessage(int what, String obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        Handler handler = this.messageHandler;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * Stores the confirm field's visibility flag and returns the value it set.
     */
    public static boolean setConfirmVisible(PassWordSetActivity activity, boolean visible) {
        activity.confirmVisible = visible;
        return visible;
    }

    /**
     * Parses the server reply; result 200 saves the credentials, and any other result shows
     * "code:" followed by the reply's msg text.
     */
    public static void handleResponse(PassWordSetActivity activity, String obj) {
        try {
            JSONObject jsonObject1 = new JSONObject(obj);
            // getInt throws JSONException when "result" is missing or not numeric, which ends in
            // the catch below with no toast.
            int ret = jsonObject1.getInt("result");
            HashMap<String, String> params = new HashMap<>();
            String message = "";
            if (ret == 200) {
                // If "data" is missing on a 200 reply, this throws before any preference is
                // written, so nothing is saved.
                JSONObject jsonObject = jsonObject1.getJSONObject("data");
                // Username and new password are stored AES-encoded, the form onCreate decodes;
                // each edit is committed on its own and synchronously.
                activity.prefs.edit().putString("username", AESEncodeUtils.aes(activity.username)).commit();
                activity.prefs.edit().putString("password", AESEncodeUtils.aes(activity.newPassword)).commit();
                // optString does not throw when refreshToken is absent; its default is stored
                // instead.
                String refreshToken = jsonObject.optString("refreshToken");
                activity.prefs.edit().putString("refreshToken", refreshToken).commit();
                message = activity.getString(ResourceHelper.getIdentifier(activity, "R.string.hw_v2_string_login_pw_set_success"));
            } else {
                params.put("code", ret + "");
                message = "code:" + jsonObject1.getString("msg");
            }
            // The toast goes through postMessage, so it is shown on the UI thread whichever thread
            // called this method.
            activity.postMessage(HWSdkUtils.MSG_TOASTMAKE, message);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return;
    }

    /**
     * Stores the password field's visibility flag and returns the value it set.
     */
    public static boolean setPasswordVisible(PassWordSetActivity activity, boolean visible) {
        activity.passwordVisible = visible;
        return visible;
    }

    /**
     * Looks up every view by name through ResourceHelper, gives the password field focus, then
     * applies the current visibility flags to both fields.
     */
    public final void initViews() {
        this.confirmBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_v_fastlogin_sure_btn"));
        this.clearBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_fastlogin_clear_btn"));
        this.showPwBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_fastlogin_isshowpw_btn"));
        this.clearConfirmBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_fastlogin_clear1_btn"));
        this.showConfirmPwBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_fastlogin_isshowpw1_btn"));
        this.closeBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_close_login"));
        this.passwordEdit = (EditText) findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_fastlogin_mm_ext"));
        this.passwordEdit.setFocusable(true);
        this.passwordEdit.setFocusableInTouchMode(true);
        this.passwordEdit.requestFocus();
        this.confirmEdit = (EditText) findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_fastlogin_mm_ext_sure"));
        this.accountIdEdit = (EditText) findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_fastlogin_accountid_ext"));
        this.copyIdBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_fastlogin_copyid_btn"));
        if (this.passwordVisible) {
            this.showPwBtn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.ml_v3_showpw_img"));
            this.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.showPwBtn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.ml_v3_hidepw_img"));
            this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        if (this.confirmVisible) {
            this.showConfirmPwBtn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.ml_v3_showpw_img"));
            this.confirmEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            return;
        }
        this.showConfirmPwBtn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.ml_v3_hidepw_img"));
        this.confirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only if showing, then the reference is dropped, so a later hide
        // request finds null and does nothing.
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
            this.loadingDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK is consumed so the screen can only be left with the close button.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
