/*
 * Runs a third-party login check against the server as an AsyncTask and passes the outcome to the
 * SDK's callbacks. onPreExecute posts a loading dialog to the main thread. doInBackground sends
 * the caller's map as a signed POST to "/v2/User/VerifyChannel". onPostExecute closes the dialog,
 * parses the JSON reply and saves the login type in the "AccountMsg" preferences. It then caches
 * the returned tokens through MLSDK and reports a login or an account switch. The access token and
 * channel user id are kept in static fields, so other classes such as ThirdsubmitTask can read the
 * values from the most recent successful check.
 */
package com.melredor.sdk.ext;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.SolnoMexSDK;
import com.melredor.sdk.utils.LoadingDialog;
import com.melredor.sdk.utils.MLHttpUtils;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.sdk.verify.MelreDorBindVerify;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdVerify extends AsyncTask<Map<String, String>,Void,String> {

    /**
     * Static and replaced on each successful check; it stays null until the first one succeeds,
     * and getAccessToken returns whatever is stored at the time.
     */
    private static String mAccessToken;
	private static String mSdkUserId;
	/**
	 * Taken from the "isSwitch" entry; only the exact string "true" sends the result to
	 * onSwitchAccount instead of onLoginResult.
	 */
	private String isSwitch;
	/**
	 * Taken from the "haiwai" entry in doInBackground and read later in onPostExecute; being
	 * static, it holds the value from the most recently run task.
	 */
	private static String LoginAccountType;//登录方式

    /**
     * Created in onPreExecute and released in onPostExecute, so one instance shows its own dialog
     * for the length of one request.
     */
    private Dialog loadingDialog;
        @Override
    public String doInBackground(Map<String, String>... params) {
      // Only the first map is used, and execute must be given at least one, because this index is
      // read outside the try block.
      Map<String,String> param = params[0];
      isSwitch = param.get("isSwitch");
      LoginAccountType =  param.get("haiwai");
              try {
                  Map<String,String> data = new HashMap<String, String>();
                  // Always sent; the empty-string concatenation turns the channel id into a String
                  // whatever its type.
                  data.put("channelId", ""+ThirdGetParamsTool.getExtChannelId());

                  // vChannelId and bindFlag are sent as-is, every other non-empty entry gets the "ch_" prefix
                  for(String key:param.keySet()){
                          // Null and empty values are dropped; for example
                          // {"token":"abc","vChannelId":"7","isSwitch":"true"} becomes {channelId,
                          // ch_token=abc, vChannelId=7, ch_isSwitch=true}, so the control entries
                          // isSwitch and haiwai are sent with the prefix as well.
                          if(param.get(key) != null && param.get(key).length() > 0){
                      if(key != null && key.equals("vChannelId")){
                          data.put(key, param.get(key));
                      }else if(key != null && key.equals("bindFlag")){
                          data.put(key, param.get(key));
                      }else{
                          data.put("ch_"+key, param.get(key));
                      }
                  }
                  }

                // Both the body and the header map are passed to Sign, so they must be complete at
                // this point, and the X-App-Sign header is added only after the signature has been
                // computed.
                Map<String,String> headers = MLHttpUtils.getHeaderParams();
                String sign = MLHttpUtils.Sign(data, headers, ThirdGetParamsTool.getExtAppkey());
                headers.put("X-App-Sign", sign);

                // Returns the raw response body; any exception ends in the null return below,
                // which onPostExecute reports as failure code 5.
                return MLHttpUtils.sendPost(ThirdGetParamsTool.getExtMainUrl()+"/v2/User/VerifyChannel", data, headers);
              } catch (Exception e) {
                  e.printStackTrace();
              }
      return null;
    }

    @Override
    public void onPostExecute(String result) {
        try {
            // The dialog is closed only while the context activity is still running, and the field
            // is cleared so a later reuse does not touch the old dialog.
            if (!MLSDK.getInstance().getContext().isFinishing()) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
            if (result == null) {
                MLSDK.getInstance().onResult(5, "login fail");
                return;
            }
            JSONObject json = new JSONObject(result);
            int resultCode = json.getInt("result");
            // The body's "result" field must equal 200; otherwise any "msg" is shown as a tip and
            // the code is added to the failure text, e.g. "login fail401".
            if (resultCode != HttpURLConnection.HTTP_OK) {
                String message = json.optString("msg");
                if(message != null && message.length() > 0){
                    MLSDK.getInstance().showTips(message);
                }
                MLSDK.getInstance().onResult(5, "login fail" + resultCode);
                return;
            }
            SharedPreferences sharedPreferences =  MLSDK.getInstance().getContext().getSharedPreferences("AccountMsg",  Context.MODE_PRIVATE);
            // The comparison ignores case but the value is stored as it arrived; any other value,
            // including null, is saved as "account".
            if ("google".equalsIgnoreCase(LoginAccountType) ||
                    "facebook".equalsIgnoreCase(LoginAccountType) ||
                    "huawei".equalsIgnoreCase(LoginAccountType) ||
                    "twitter".equalsIgnoreCase(LoginAccountType) ||
                    "naver".equalsIgnoreCase(LoginAccountType)) {
                sharedPreferences.edit().putString("sdk_login_type", LoginAccountType).commit();
            } else {
                sharedPreferences.edit().putString("sdk_login_type", "account").commit();
            }
            // A missing "data" object throws at this point. The login type is then already saved,
            // but no cache has been set and the login is reported as failed.
            JSONObject data = json.getJSONObject("data");
            // An absent bindList is passed on as an empty string, so the local bind record is
            // replaced even when the server sends no list.
            JSONObject bindList = json.optJSONObject("bindList");
            String bindSLs = "";
            if(bindList != null){
                bindSLs = bindList.toString();
            }
            MelreDorBindVerify.putLocalMessage(bindSLs);
            Map<String,String> map = new HashMap<String, String>();
            map.put("userToken", data.optString("userToken"));
            map.put("LoginSuc", data.toString());
            mAccessToken = data.optString("accessToken");
			mSdkUserId = data.optString("chUserId");
                    String ext_refreshToken = data.optString("refreshToken");
                    // The refresh token, access token, user id and guest flag are cached before
                    // either success callback runs, so listeners can read them straight away.
                    MLSDK.getInstance().setCache("ext_refreshToken", ext_refreshToken);
                    MLSDK.getInstance().setCache("ext_accessToken", mAccessToken);
                    MLSDK.getInstance().setCache("ext_userId", data.optString("userId"));
                    // optInt gives 0 when the field is missing; only a value of 1 replaces the
                    // login type saved above with "guest".
                    int guestFlag = data.optInt("guestFlag");
                    if(guestFlag == 1){
                        sharedPreferences.edit().putString("sdk_login_type", "guest").commit();
                    }
                    MLSDK.getInstance().setCache("ext_guestFlag", guestFlag+"");

            // loginResponse receives the full data object before the result callbacks fire.
            SolnoMexSDK.getInstance().loginResponse(data.toString());
            // Both branches report code 4 first; the switch branch passes the map without
            // "bindFlag", while a normal login adds bindFlag "1".
            if(isSwitch != null && isSwitch.equals("true")){
                        MLSDK.getInstance().onResult(4, "login success");
                        MLSDK.getInstance().onSwitchAccount(map);
                    }else{
                        map.put("bindFlag", "1");
                        MLSDK.getInstance().onResult(4, "login success");
                        MLSDK.getInstance().onLoginResult(map);
                    }




        } catch (JSONException e) {
            // Covers a body that is not JSON or lacks a "result" field, as well as the missing
            // data case, and reports it as failure code 5.
            MLSDK.getInstance().onResult(5, "login fail");
            e.printStackTrace();
        }
    }

    public static String getAccessToken(){
        return mAccessToken;
    }

	public static String getSdkUserId() {
        return mSdkUserId;
    }

    @Override
    public void onPreExecute() {
        // The dialog is created and shown on the main thread, whichever thread calls onPreExecute.
        MLSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                String msg = "";
                try {
                    // The text resource is looked up by name; if it is missing, a language ending
                    // in "en" gets "login_verify" and any other language, such as "de", gets an
                    // empty message.
                    msg = MLSDK.getInstance().getContext().getResources().getString(ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.string.ml_login_verify"));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                    String systemCurrentLanguage = MLSDK.getInstance().getContext().getResources().getConfiguration().locale.getLanguage();
                    if (systemCurrentLanguage.endsWith("en")) {
                        msg = "login_verify";
                    }
                }
                boolean isFinishing =  MLSDK.getInstance().getContext().isFinishing();
                if(!isFinishing){
                    // An existing dialog is reused and shown only if it is not already visible, so
                    // repeated calls do not stack dialogs.
                    if(loadingDialog == null){
                        loadingDialog = LoadingDialog.createLoadingDialog( MLSDK.getInstance().getContext(),msg);
                    }
                    if(!loadingDialog.isShowing()){
                        loadingDialog.show();
                    }
                }
            }
        });
    }
}
