/*
 * Runs a phone-number login screen where the user asks for an SMS verification code and then
 * submits the phone number with that code. All buttons share one click listener, network requests
 * run on separate worker threads, and user messages go through SendToHandler to a handler built
 * with this activity. getVcodeFinish and smsPhongLoginFinish parse JSON replies, where a "result"
 * of 200 means success. The resend countdown outlives the screen: onDestroy stores an absolute end
 * time under "vCodeLeftTime", and onCreate turns it back into remaining seconds.
 */
package com.solnomex.account;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.MLBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SmsLoginHandler;
import unnamed.SmsLoginClickListener;
import unnamed.VcodeRequestThread;
import unnamed.VcodeCountdownThread;
import unnamed.SmsLoginRequestThread;
import com.ml.utils.HWSdkUtils;

public class SmsLogin extends MLBaseActivity {
    private TextView edt_sms_username;
    private TextView edt_sms_vcode;
    public Button btn_sms_getvcode;
    public Button btn_sms_login_sure;
    public Button btn_user_service;
    public Button btn_sms_reg_phone;
    public Button btn_sms_backto_login;
    public SharedPreferences preferences;
    /**
     * While bGeting is true, getPhoneVcode and setVcodeBtnState return without starting a thread,
     * and onDestroy saves a countdown end time; ShowBtnState resets it to false once the count
     * reaches zero.
     */
    public boolean bGeting;
    /**
     * onDestroy reads leftTimes as a count of seconds and multiplies it by 1000 to build the saved
     * end time.
     */
    public int leftTimes;

    /**
     * Receives the what/text messages queued by SendToHandler, including the toast requests raised
     * on validation failures and server replies.
     */
    Handler handler = new SmsLoginHandler(this);

    private View.OnClickListener clickListener = new SmsLoginClickListener(this);

    /**
     * Wraps a code and a text in a new Message and queues it on the handler, so the handler does
     * the display work; if the handler is null, the message is dropped.
     */
    public final void SendToHandler(int what, String text) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = text;
        if (handler != null)
            handler.sendMessage(msg);
    }

    /**
     * Starts a code request only when none is flagged as running and the trimmed phone field is
     * non-empty; otherwise it either returns silently or queues a toast.
     */
    public void getPhoneVcode() {
        if (bGeting)
            return;
        String phone = edt_sms_username.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            SendToHandler(HWSdkUtils.MSG_TOASTMAKE, getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_login_12")));
            return;
        }
        new VcodeRequestThread(this, phone).start();
    }

    /**
     * The reply's "msg" is shown whether or not the request succeeded, and only result 200 starts
     * a 60-second countdown. A malformed reply or a missing key throws JSONException, which is
     * only printed, so the user sees nothing.
     */
    public final void getVcodeFinish(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.getInt("result") == 200) {
                setVcodeBtnState(60);
            }
            SendToHandler(HWSdkUtils.MSG_TOASTMAKE, json.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A positive count is shown in the button through the ml_tt_left_times format string, in white
     * text. Zero or less restores the normal background and label and clears bGeting, so a new
     * request is allowed.
     */
    public final void ShowBtnState(int lefttime) {
        if (lefttime > 0) {
            btn_sms_getvcode.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.sl_btn_get_vercode1"));
            btn_sms_getvcode.setTextColor(Color.rgb(255, 255, 255));
            btn_sms_getvcode.setText(String.format(getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_left_times")), lefttime));
        } else {
            btn_sms_getvcode.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.sl_btn_get_vercode"));
            btn_sms_getvcode.setText(getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_get_vercode")));
            bGeting = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(this, "R.layout.sl_tt_sms_login"));
        // The "AccountInfo" preferences hold the countdown end time and the login state written by
        // smsPhongLoginFinish.
        preferences = getSharedPreferences("AccountInfo", MODE_PRIVATE);
        // initData must run before bindEvent, because bindEvent dereferences the buttons that
        // initData looks up.
        initData();
        bindEvent();
        long curtimer = System.currentTimeMillis();
        // The stored value is an absolute end time in milliseconds, so subtracting now gives the
        // time left. For example, an end 45,500 ms away becomes 45 seconds after integer division.
        // A stored 0 or a past time gives a negative value, and no countdown starts.
        long lefttime = preferences.getLong("vCodeLeftTime", 0);
        lefttime = lefttime - curtimer;
        if (lefttime > 0)
            setVcodeBtnState((int) lefttime / 1000);
    }

    /**
     * Starts a countdown thread for the given number of seconds, unless bGeting already marks one
     * as running.
     */
    private void setVcodeBtnState(int endTime) {
        if (bGeting)
            return;
        new VcodeCountdownThread(this, endTime).start();
    }

    private void initData() {
        edt_sms_username = (TextView) findViewById(ResourceHelper.getIdentifier(this, "R.id.edt_sms_username"));
        edt_sms_vcode = (TextView) findViewById(ResourceHelper.getIdentifier(this, "R.id.edt_sms_vcode"));
        btn_sms_getvcode = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.sms_btn_getVcode"));
        btn_sms_login_sure = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_sms_submit"));
        btn_user_service = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_user_service"));
        btn_sms_reg_phone = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_sms_phong_login"));
        btn_sms_backto_login = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_sms_backto_login"));
    }

    private void bindEvent() {
        btn_sms_getvcode.setOnClickListener(clickListener);
        btn_sms_login_sure.setOnClickListener(clickListener);
        btn_user_service.setOnClickListener(clickListener);
        btn_sms_reg_phone.setOnClickListener(clickListener);
        btn_sms_backto_login.setOnClickListener(clickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves now plus the remaining seconds as a millisecond end time; for example, 30 seconds
        // left at time T stores T + 30000. With no countdown it stores 0, which onCreate ignores.
        long lefttime = 0;
        if (bGeting)
            lefttime = System.currentTimeMillis() + leftTimes * 1000;
        preferences.edit().putLong("vCodeLeftTime", lefttime).commit();
    }

    /**
     * Returning true consumes the back key, so it does not leave this screen.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    /**
     * Checks the phone field first and then the code field, each with its own toast. The login
     * thread starts only when both trimmed values are non-empty, and the code is passed in the
     * password position.
     */
    public void smsLogin() {
        String username = edt_sms_username.getText().toString().trim();
        String password = edt_sms_vcode.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            SendToHandler(HWSdkUtils.MSG_TOASTMAKE, getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_login_14")));
            return;
        }

        if (TextUtils.isEmpty(password)) {
            SendToHandler(HWSdkUtils.MSG_TOASTMAKE, getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_login_11")));
            return;
        } else {
            new SmsLoginRequestThread(this, username, password).start();
        }
    }

    /**
     * On result 200, the "data" object gets loginType "phone" added, its refreshToken and the
     * login flags are saved, the login callback receives the data, and the screen closes.
     * Otherwise the callback gets the numeric result code and the server message is shown.
     */
    public final void smsPhongLoginFinish(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.getInt("result") == 200) {
                JSONObject data1 = json.getJSONObject("data");
                data1.put("loginType", "phone");
                // A missing refreshToken throws before any preference is written or any callback
                // runs. Each value is committed in its own edit, so each one is a separate
                // synchronous write.
                preferences.edit().putString("refreshToken", data1.getString("refreshToken")).commit();
                preferences.edit().putBoolean("bAutoLogin", true).commit();
                preferences.edit().putBoolean("flag2", true).commit();
                preferences.edit().putString("loginType", "phone").commit();
                if (MelreDor.getLoginCallback() != null)
                    MelreDor.getLoginCallback().onSuccess(json.getJSONObject("data"));
                finish();
            } else {
                if (MelreDor.getLoginCallback() != null)
                    MelreDor.getLoginCallback().onFailure(json.getInt("result"));
                SendToHandler(HWSdkUtils.MSG_TOASTMAKE, json.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
