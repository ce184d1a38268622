/*
 * Drives the channel account SDK as a single shared object that tracks a LoginState. initSDK keeps
 * the Activity and its preferences, registers an ActivityCallback with MLSDK, moves to StateInited
 * and reports code 1 to MLSDK. login sets StateLogin and hands a LoginCallback to MelreDor.Login;
 * logout of type 1 returns to StateInited and notifies MLSDK. isInited and isLogined compare the
 * state's ordinal against those stages. Payments go to MelreDorPay, and exit runs an ExitRunnable
 * on the main thread.
 */
package com.melredor.sdk.solnomex;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import com.solnomex.account.MelreDor;
import com.melredor.MelreDorPay;
import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLRealNameInfoListener;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKParams;
import com.melredor.sdk.MLUserExtraData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import unnamed.ActivityCallback;
import unnamed.ExitRunnable;
import unnamed.LoginCallback;
import unnamed.LoginState;

public class ManweiSDK {
    public String TAG = "ManweiSDK";
    private static ManweiSDK instance = null;
    /**
     * Starts at StateDefault; initSDK, login and logout set it here, and it is public, while the
     * callbacks are given this object.
     */
    public LoginState state = LoginState.StateDefault;
    /**
     * The Activity passed to initSDK; login hands it to MelreDor.Login.
     */
    private Activity context;
    private SharedPreferences preferences;

    private final int PAY_FINISH = 100100; //付费完成标识

    public void initSDK(Activity activity, MLSDKParams mlsdkParams){
        initSDK(activity);
    }

    /**
     * Must have run before login does anything; the ActivityCallback is given this instance so
     * Activity events can reach it.
     */
    private void initSDK(Activity activity){
        this.context = activity;
        // A private preferences file for this app, opened here and kept for the object's lifetime.
        preferences = activity.getSharedPreferences("AccountVists",Activity.MODE_PRIVATE);

        MLSDK.getInstance().setActivityCallback(new ActivityCallback(this));

        this.state = LoginState.StateInited;
        // Tells MLSDK that initialisation finished, with result code 1 and a message.
        MLSDK.getInstance().onResult(1, "init success");
    }
    private ManweiSDK(){

    }

    private List list = new ArrayList();

    /**
     * 获取yyyyMMdd格式的日期
     * @param currentTime  当前时间戳
     */
    private int getCurDayDate(long currentTime){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(currentTime);
        String dateStr = formatter.format(date);
        return Integer.parseInt(dateStr);
    }

    public static ManweiSDK getInstance(){
        if(instance == null){
            instance = new ManweiSDK();
        }
        return instance;
    }

    private boolean isTopActivity() {
        if(MLSDK.getInstance().getContext() == null){
            return false;
        }
        boolean isTop = false;
        ActivityManager am = (ActivityManager)MLSDK.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String topActivity = cn.getClassName();
        if(topActivity.contains("account.Login")) {
            isTop = true;
        }
        return isTop;
    }

    public void checkOrder(final MLPayParams data){

    }

    public void exit() {
        // Posted through MLSDK.runOnMainThread with this instance instead of being run directly.
        MLSDK.getInstance().runOnMainThread(new ExitRunnable(this));
    }

    public boolean isInited() {
        // Compares declaration positions, so any LoginState declared at or after StateInited
        // counts as initialised.
        return this.state.ordinal() >= LoginState.StateInited.ordinal();
    }

    public boolean isLogined() {
        // Same ordinal rule: any state declared at or after StateLogined counts as logged in.
        return this.state.ordinal() >= LoginState.StateLogined.ordinal();
    }

    /**
     * If not yet initialised, this only initialises and returns without logging in, so the caller
     * must call login again. StateLogin is set before MelreDor.Login so the callback sees a login in
     * progress.
     */
    public void login() {
        if (!isInited()) {
            initSDK(MLSDK.getInstance().getContext());
            return;
        }
        this.state = LoginState.StateLogin;

        // LoginCallback is built with this instance, so it can reach the state set just above.
        MelreDor.Login(this.context, new LoginCallback(this));
    }

    public void loginResponse(String response) {
    }

    public void logout(int type) {
        // Only type 1 while logged in resets the state and tells MLSDK. switchLogin passes 0, so
        // its logout leaves the state as it is before logging in again.
        if (isLogined() && 1 == type) {
            this.state = LoginState.StateInited;
            MLSDK.getInstance().onLogout();
        }
    }

    public void realNameRegister(MLRealNameInfoListener listener) {
        if(listener == null) {
            return ;
        }
        // Reports a successful real-name result at once with fixed values, without asking the
        // user.
        listener.onRealNameResult(true, 17);
    }

    public void submitExtraData(MLUserExtraData data) {
        String type = null;
        if(data.getServerName() != null && data.getServerName().length() > 0) {
            type = "serverName:" + data.getServerName();
        }else {
            Map extraMap = data.getMapUserExtraData();
            type = "eventName:" + (String) extraMap.get("eventName");
            type += "serviceId:" + (String) extraMap.get("serverId");
            type += "roleId:" + (String) extraMap.get("roleId");
        }
    }

    public void toChannelPayExt(Activity activity, final MLPayParams data, final Map<String, String> params) {
        // Payment goes directly to MelreDorPay's order request, using the caller's Activity rather
        // than the stored one.
        MelreDorPay.getInstance().toGetOrder(activity,data,params);
    }
}
