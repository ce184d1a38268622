/*
 * Wraps a channel login and in-app purchase SDK for a game and reports the game's events to
 * analytics, working through the MLSDK singleton. initSDK must run first: it reads keys from
 * MLSDKParams, starts Firebase analytics, messaging, in-app messaging and remote config, and
 * initializes HWGame and SolnomexGooglePaySDK. It also hooks activity lifecycle callbacks and
 * finally reports result code 1. login, switchLogin, pay and submitExtraData then branch on
 * ThirdGetParamsTool.isContainExtSdk(): with an extension SDK the work goes to ThirdVerify,
 * ThirdOrderTask or ThirdsubmitTask on the shared executor, otherwise results return directly
 * through MLSDK callbacks. Calls share the stored Activity, the login type, the FCM token and the
 * "AccountMsg" SharedPreferences opened during init.
 */
package com.melredor.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.solnomex.account.HWGame;
import com.solnomex.account.HWOnLoginListener;
import com.solnomex.u8sdk.manlingsdk.SolnomexGoogleLoginSDK;
import com.solnomex.u8sdk.manlingsdk.SolnomexGooglePaySDK;
import com.solnomex.u8sdk.manlingsdk.util.AnalyticUtil;
import com.solnomex.u8sdk.manlingsdk.util.LogUtil;
import com.solnomex.u8sdk.manlingsdk.util.MLV2PluginFactory;
import com.solnomex.u8sdk.manlingsdk.util.MetaUtil;
import com.solnomex.u8sdk.manlingsdk.util.OnLoginListener;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.MelreDorPay;
import com.melredor.sdk.ext.ThirdGetParamsTool;
import com.melredor.sdk.ext.ThirdInitTask;
import com.melredor.sdk.ext.ThirdOrderTask;
import com.melredor.sdk.ext.ThirdVerify;
import com.melredor.sdk.ext.ThirdsubmitTask;
import com.melredor.sdk.permission.PermissionCallback;
import com.melredor.sdk.permission.PermissionManager;
import com.melredor.sdk.utils.MLHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道SDK封装（Google sdk集成版）
 */
public class SolnoMexSDK {
	
	private static final String TAG = "SolnomexGameSDK";

    /**
     * Resolves the app label through its string resource id; any exception, such as a missing
     * resource, is printed and "" is returned.
     */
    public static synchronized String getAppName(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageinfo = pm.getPackageInfo(context.getPackageName(),0);
			return context.getResources().getString(packageinfo.applicationInfo.labelRes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
    }
	
	/**
	 * Lifecycle marker; initSDK sets StateInited at its end, login sets StateLogin on entry, and
	 * both login flows set StateLogined on success.
	 */
	public enum SdkState
	{
		StateDefault,
		StateIniting,
		StateInited,
		StateLogin,
		StateLogined
	}
	
	private SdkState state = SdkState.StateDefault;
	
	/**
	 * Filled by parseSDKParams; mProductIdStr must be non-null before the private initSDK runs,
	 * because it is split there without a check.
	 */
	private String mGoogleWebClientId = null;
	private String mGoogleBillPubKey = null;
	private String mProductIdStr = null;
	private String mSubProductIdStr  = null;

	private String twitter_consumer_key = null;
	private String twitter_consumer_secret = null;
	
	/**
	 * Set after each successful login to the map's "haiwai" value, or "solnomex" when that is
	 * absent or empty; logout does nothing while this is null.
	 */
	private String mLoginType  = null;
	private String userId;
	//Activity
	private Activity context;

	private FirebaseAnalytics mFirebaseAnalytics;

	private String appToken = null;

	//For Firebase remote config
	private static final String REMOTE_CONFIG_PREDICT_KEY = "prediction_spend";
	/**
	 * Created once by initFirebaseRemote; a non-null value makes later calls return early.
	 */
	private FirebaseRemoteConfig mFirebaseRemoteConfig;
	
	private String reg_token = "";
	/**
	 * Product IDs followed by subscription IDs; initSDK appends to it on every call, so a second
	 * init adds the same IDs again.
	 */
	private List<String> skuListProduct = new ArrayList<String>();
	/**
	 * 8 core threads, at most 10, 3 s keep-alive and a queue of 100; threads beyond 8 start only
	 * once 100 tasks wait, and a task arriving when 10 threads run and the queue is full is
	 * rejected by the default policy.
	 */
	Executor executor = new ThreadPoolExecutor(8, 10, 3, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(100));

	private List<OrderFind> list = new ArrayList<>();
	private FirebaseInAppMessaging mInAppMessaging;

	/**
	 * Empty until FirebaseMessaging returns a token; reportFcmToken sends nothing while it is
	 * empty.
	 */
	private String fcmToken="";
	private String updataTokenUrl = "/v2/User/updateDeviceToken";

	private static SolnoMexSDK instance;
	/**
	 * Creates the single instance on first call; every later call returns that same object.
	 */
	public static SolnoMexSDK getInstance() {
		if (instance == null){
			instance = new SolnoMexSDK();
		}
		return instance;
	}

	private SolnoMexSDK() {

	}

	/**
	 * The 3600 s minimum fetch interval means a fetch within an hour of the last one is answered
	 * from cached values; defaults come from the remote_config_defaults XML resource.
	 */
	private void initFirebaseRemote(){
		//For Firebase
		if(null != mFirebaseRemoteConfig){
			return;
		}
		//Start Firebase remote config
		mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
				.setMinimumFetchIntervalInSeconds(3600)
				.build();
		mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
		mFirebaseRemoteConfig.setDefaultsAsync(ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.xml.remote_config_defaults"));
		// Tied to the MLSDK activity, so the listener is removed if that activity stops before the
		// fetch completes.
		mFirebaseRemoteConfig.fetchAndActivate()
				.addOnCompleteListener(MLSDK.getInstance().getContext(), new OnCompleteListener<Boolean>() {
					@Override
					public void onComplete(Task<Boolean> task) {
						// Runs whether the fetch succeeded or not, reading the activated or
						// default value; mFirebaseAnalytics is already set because initSDK assigns
						// it before calling this method.
						if(mFirebaseRemoteConfig.getBoolean(REMOTE_CONFIG_PREDICT_KEY)){
							Bundle bundle = new Bundle();
							mFirebaseAnalytics.logEvent(REMOTE_CONFIG_PREDICT_KEY, bundle);
						}
					}
				});
	}

	/**
	 * 调用Init进行初始化
	 */
	public void initSDK(Activity context, MLSDKParams params) {
		// Parameters are parsed first because the private initSDK splits mProductIdStr and passes
		// the keys on.
		parseSDKParams(params);
		initSDK(context);
	}
	
	private void parseSDKParams(final MLSDKParams params){
		mGoogleWebClientId = params.getString("google_web_client_id");
		mGoogleBillPubKey = params.getString("google_billing_public_key");
		mProductIdStr = params.getString("google_product_id");
		mSubProductIdStr = params.getString("google_subproduct_id");
		reg_token = params.getString("Reg_AppToken");
		twitter_consumer_key = params.getString("ML_twitter_consumer_key");
		twitter_consumer_secret = params.getString("ML_twitter_consumer_secret");
	}
	
	/**
	 * 初始化游戏SDK
	 */
	private void initSDK(final Activity context) {
		
		// Kept for login, logout and switchLogin, which pass it to HWGame.
		this.context = context;

		preferences = context.getSharedPreferences("AccountMsg", Context.MODE_PRIVATE);

		// Cleared before the extension init task starts; login treats an empty ext_publicKey as
		// failed init when an extension SDK is present.
		MLSDK.getInstance().setCache("ext_publicKey","");
		MLSDK.getInstance().setCache("ext_extInfo","");
		//for ext sdk

		//ext sdk init
		if(ThirdGetParamsTool.isContainExtSdk()){
			try {
				// A separate pool for the one init task; shutdown right after submitting lets that
				// task finish but accepts no more, so its threads end afterwards.
				ThreadPoolExecutor e = new ThreadPoolExecutor(8, 10, 3, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(100));
				ThirdInitTask mInitTask = new ThirdInitTask();
				mInitTask.executeOnExecutor(e);
				e.shutdown();
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		// Firebase is initialized before any of its getInstance calls below.
		FirebaseApp.initializeApp(context.getApplication());
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

		mInAppMessaging = FirebaseInAppMessaging.getInstance();
		mInAppMessaging.setAutomaticDataCollectionEnabled(true);
		mInAppMessaging.setMessagesSuppressed(false);

		FirebaseCrashlytics.getInstance().log("games");

		// Asynchronous: on failure fcmToken stays empty; on success the token is stored and the
		// "game" and "android" topics are subscribed, each suffixed with the app ID.
		FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
			@Override
			public void onComplete(@NonNull Task<String> task) {
				if (!task.isSuccessful()) {
					return;
				}

				// Get new FCM registration token
				fcmToken = task.getResult();

				subscribeToTopic("game");
				subscribeToTopic("android");

			}
		});

		// Comma-separated, so "gem1,gem2" gives two IDs; a null string throws here, and init then
		// ends before result 1 is reported.
		String[] arrayProduct = mProductIdStr.split(",");
		
		String[] arrayProduct2 = null;
		// The subscription list is optional; null or empty leaves arrayProduct2 null and subList
		// empty.
		if(mSubProductIdStr!=null && mSubProductIdStr.length()>0){
			arrayProduct2 = mSubProductIdStr.split(",");
		}

		// Purchases are queried again on create ("subs") and resume ("inapp"); activity results go
		// to the pay SDK, and analytics pause and resume with the activity.
		MLSDK.getInstance().setActivityCallback(new MLActivityCallbackAdapter(){
			public void onCreate(){
				SolnomexGooglePaySDK.getInstance().queryPurchases("subs");
			}
			
			public void onStart(){
				super.onStart();
			}
			
			public void onDestroy(){
				super.onDestroy();
				SolnomexGooglePaySDK.getInstance().onDestory();
			}
			
			public void onPause(){
				AnalyticUtil.getInstance().pause();
			}
			
			public void onResume(){
				super.onResume();
				SolnomexGooglePaySDK.getInstance().queryPurchases("inapp");
				AnalyticUtil.getInstance().resume();
			}

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				SolnomexGooglePaySDK.getInstance().onActivityResult(requestCode, resultCode, data);
			}
		});

		// HWGame receives the whole comma string, while the pay SDK below receives the split list.
		HWGame.init(context, mGoogleWebClientId, mGoogleBillPubKey,  mProductIdStr, null);
		MetaUtil._instance.init(MLSDK.getInstance().getContext());
		// The app token is read from MLSDK's own SDK params, not from the params passed to
		// initSDK.
		AnalyticUtil.getInstance().init(getAppToken(MLSDK.getInstance().getSDKParams()));

		List<String> subList = new ArrayList<String>();
		if(arrayProduct2 != null) {
			subList.addAll(Arrays.asList(arrayProduct2));
		}
		
		// Purchase success becomes MLSDK result 10 and failure result 11; the onSuccess callback
		// is ignored.
		SolnomexGooglePaySDK.getInstance().init(context, mGoogleBillPubKey,  Arrays.asList(arrayProduct), subList, new OnLoginListener() {
			@Override
			public void onSuccess(HashMap map) {

			}

			@Override
			public void onPaySuccess(){
				MLSDK.getInstance().onResult(10, "suc");
			}

			@Override
			public void onFailure(HashMap map) {
				MLSDK.getInstance().onResult(11, "fail");
			}
		});

		skuListProduct.addAll(Arrays.asList(arrayProduct));
		if(arrayProduct2 != null) {
			skuListProduct.addAll(Arrays.asList(arrayProduct2));
		}


		// Reported once: the cache flag is set to "true" right after the first report, so later
		// inits skip it.
		if(!"true".equals(MLSDK.getInstance().getCache("Adjust_first_report"))){
			HashMap eventParams = new HashMap();
			AnalyticUtil.getInstance().reportEvent(MetaUtil._instance.getFirstToken(), eventParams);
			MLSDK.getInstance().setCache("Adjust_first_report", "true");
		}

		initFirebaseRemote();

		// Result 1 is sent only after every setup step; an exception above propagates and no
		// result is sent.
		state = SdkState.StateInited;
		MLSDK.getInstance().onResult(1, "init success");
	}
	
	

	/**
	 * Static and reopened by each initSDK; login flows read and reset "isBind" in it, and
	 * loginResponse stores "refreshToken".
	 */
	private static SharedPreferences preferences;
	
	/**
	 * 调用登录接口
	 */
	public void login() {
		//重置状态为登录状态
		state = SdkState.StateLogin;
		//先检查是否初始化成功
		if(MLSDK.getInstance().getPublicKey()==null || (ThirdGetParamsTool.isContainExtSdk() && TextUtils.isEmpty(MLSDK.getInstance().getCache("ext_publicKey")))){
				// Reached when the MLSDK public key is null, or an extension SDK is present with
				// an empty ext_publicKey; the method returns with state left at StateLogin and no
				// result callback.
				MLSDK.getInstance().setCache("InitFail","true");
				return;
		}
		HWGame.Login(context, new HWOnLoginListener() {
					@Override
					public void onSuccess(HashMap map) {
						state = SdkState.StateLogined;
						if (map.get("haiwai") != null && !"".equals(map.get("haiwai"))){
							mLoginType = map.get("haiwai").toString();
						}else {
							mLoginType = "solnomex";
						}

						// Every successful login map carries bindFlag "1" to whichever callback
						// receives it.
						map.put("bindFlag", "1");
						// isBind is read once per successful login. A non-"solnomex" login type
						// with isBind set goes to the bind flow instead of the normal login
						// result.
						boolean isBindAccount = preferences.getBoolean("isBind", false);
						if(isBindAccount && !mLoginType.equals("solnomex")){
							MLSDK.getInstance().onBindAccount(map);
						}else{
							// Hands verification to ThirdVerify with isSwitch "false"; the early
							// return skips the isBind reset below, so the flag stays set.
							if(ThirdGetParamsTool.isContainExtSdk()){
								map.put("isSwitch","false");
								ThirdVerify mVerifyTask = new ThirdVerify();
								mVerifyTask.executeOnExecutor(executor,map);
								return;
							}else{
							// Without an extension SDK the login is logged to Firebase, reported
							// as result 4, passed to onLoginResult and then reported to analytics.
							Bundle bundle = new Bundle();
							bundle.putString("method", "login");
							mFirebaseAnalytics.logEvent("login", bundle);

							MLSDK.getInstance().onResult(4, "login success");
							
							MLSDK.getInstance().onLoginResult(map);

								AnalyticUtil.getInstance().reportEvent(MetaUtil._instance.getLoginToken(), new HashMap());
							}
						}
						// Clears isBind so the bind flow applies to only one login.
						preferences.edit().putBoolean("isBind", false).apply();
					}

					@Override
					public void onFailure(HashMap map) {
						// The failure code is appended with no separator: code 1002 gives "login
						// fail1002".
						MLSDK.getInstance().onResult(5, "login fail" + map.get("code"));
					}

					@Override
					public void onPaySuccess() {
					}
				}
		);
	}
	/**
	 * 登陆成功后，处理登陆服务器返回的数据
	 */
	public void loginResponse(String result){
		try {
			// Invalid JSON throws JSONException, which is printed; nothing is stored or reported.
			JSONObject object = new JSONObject(result);
			// optInt gives 0 for a missing key, so a missing regFlag counts as not registered; a
			// missing refreshToken is stored as "".
			int regFlag = object.optInt("regFlag");
			String refreshToken =  object.optString("refreshToken");
			// commit writes synchronously, so the token is on disk before the events below are
			// reported.
			preferences.edit().putString("refreshToken", refreshToken).commit();

			userId = object.optString("userId");
			int regDays = object.optInt("regDays");
			String firebase_reportDays = MLSDK.getInstance().getCache("Firebase_ReportDays");
			// Seeds "0" on first use so lastReportDays read below is not empty.
			if(TextUtils.isEmpty(firebase_reportDays)){
				MLSDK.getInstance().setCache("Firebase_ReportDays","0");
			}

			HashMap eventParams = new HashMap();
			if(regFlag == 1){
				AnalyticUtil.getInstance().reportEvent(MetaUtil._instance.getRegisterToken(), eventParams);

				Bundle bundle = new Bundle();
				bundle.putString("method", "register");
				String currMLChannelID =MLSDK.getInstance().getCurrChannel()+"";
				// This one channel ID logs a different registration event name; every other
				// channel logs "sign_up".
				if("610290033".equals(currMLChannelID)){
					mFirebaseAnalytics.logEvent("huanpi_af_complete_registration", bundle);
				}else{
					mFirebaseAnalytics.logEvent("sign_up", bundle);
				}
			}
			String lastReportDays = MLSDK.getInstance().getCache("Firebase_ReportDays");

			// Reports each distinct regDays once: with cache "0" and regDays 3 the cache becomes
			// "3", the day-3 token is reported and "Day3Retention" logged; another login at
			// regDays 3 reports nothing, and regDays 0 on first run matches the seed, so nothing
			// is reported.
			if(!lastReportDays.equals(regDays + "")){
				MLSDK.getInstance().setCache("Firebase_ReportDays",regDays+"");
				AnalyticUtil.getInstance().reportEvent(MetaUtil._instance.getDayToken(regDays + ""), eventParams);
				mFirebaseAnalytics.logEvent("Day"+regDays+"Retention", new Bundle());
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * 登出
	 */
	public void logout() {
		// Without a recorded login type neither HWGame nor the onLogout callback is called;
		// mLoginType is not cleared here.
		if(mLoginType!=null){
			HWGame.logout(context, mLoginType, null);
			MLSDK.getInstance().onLogout();
		}
	}


	/**
	 * 切换账号接口
	 */
	public void switchLogin(){
		try{
			// Any error from the Google logout is printed only, so the bind login still starts.
			SolnomexGoogleLoginSDK.getInstance().logout();
		}catch (Exception e){
			e.printStackTrace();
		}

		// Handled like login, except the Firebase login event is logged before the extension
		// branch, isSwitch is "true" and success goes to onSwitchAccount.
		HWGame.BindLogin(context, new HWOnLoginListener() {
					@Override
					public void onSuccess(HashMap map) {
						state = SdkState.StateLogined;
						if (map.get("haiwai") != null && !"".equals(map.get("haiwai"))){
							mLoginType = map.get("haiwai").toString();
						}else {
							mLoginType = "solnomex";
						}

						map.put("bindFlag", "1");
						boolean isBindAccount = preferences.getBoolean("isBind", false);
						if(isBindAccount && !mLoginType.equals("solnomex")){
							MLSDK.getInstance().onBindAccount(map);
						}else{
							Bundle bundle = new Bundle();
							bundle.putString("method", "login");
							mFirebaseAnalytics.logEvent("login", bundle);

							if(ThirdGetParamsTool.isContainExtSdk()){
								//need verify
								map.put("isSwitch","true");
								ThirdVerify mVerifyTask = new ThirdVerify();
								mVerifyTask.executeOnExecutor(executor,map);
								// Returning here skips the isBind reset, as in login.
								return;
							}else{
								MLSDK.getInstance().onResult(4, "login success");
								MLSDK.getInstance().onSwitchAccount(map);
							}
						}
						preferences.edit().putBoolean("isBind", false).apply();
					}

					@Override
					public void onFailure(HashMap map) {
						MLSDK.getInstance().onResult(5, "login fail" + map.get("code"));
					}

					@Override
					public void onPaySuccess() {
					}
				}
		);
	}
	
	/**
	 * 内购接口
	 * @param payParams
	 */
		public void pay(final MLPayParams payParams) {

		// With an extension SDK the order is placed at the extension main URL plus
		// "/v2/Pay/Order"; exceptions are swallowed and no result callback is sent.
		if(ThirdGetParamsTool.isContainExtSdk()){
			try{
				String mainUrl= ThirdGetParamsTool.getExtMainUrl();
			String mOrderUrl = mainUrl + "/v2/Pay/Order";
			ThirdOrderTask mOderTask = new ThirdOrderTask(MLSDK.getInstance().getContext(), mOrderUrl, null);
			mOderTask.executeOnExecutor(executor,payParams);
			}catch (Exception e){
			}
		}else{
			channelPay(payParams);
		}

		}

		public void toChannelPayExt(final Activity activity, final MLPayParams payParams,Map extMap) {
			// Forwards the activity, pay parameters and extra map to MelreDorPay unchanged.
			MelreDorPay.getInstance().toGetOrder(activity,payParams,extMap);
		}

	/**
	 * 支付
	 */
	public void channelPay(MLPayParams payParams) {
		// Builds the parameter map for SolnomexGooglePaySDK.buyProduct; any exception on the way
		// is reported as result 11 with the exception message.
		try{
			String serverCallbackUrl = null;
			String orderID = payParams.getOrderID();
			String serverId = payParams.getServerId();
			String serverName = payParams.getServerName();
			String roleId = payParams.getRoleId();
			String roleName = payParams.getRoleName();
			String level = payParams.getRoleLevel()+"";
			// The price gets a literal ".00" suffix: getPrice() of 600 gives "600.00".
			String price = payParams.getPrice()+".00";
			String accountId = "";
			// Account ID comes from ThirdVerify when an extension SDK is present, otherwise from
			// MLSDK.
			if(ThirdGetParamsTool.isContainExtSdk()){
				accountId = ThirdVerify.getSdkUserId();
			}else{
				accountId = MLSDK.getInstance().getSDKUserID();
			}

			String mcallbackUrl = MLSDK.getInstance().getMainURL()+"/v2/Pay/Callback/";
			String extension = payParams.getExtension();
			// The extension must be JSON holding "productId"; otherwise JSONException leads to
			// result 11 and no purchase starts.
			JSONObject jsonObject = new JSONObject(extension);
			String googleProductId = jsonObject.getString("productId");
			
			Map<String, String> payParamsMap = new HashMap<String, String>();
			payParamsMap.put("SolnomexOrderId", orderID);
			payParamsMap.put("OrderId", orderID);
			payParamsMap.put("ServerId", serverId);
			payParamsMap.put("ServerName", serverName);
			payParamsMap.put("RoleId", roleId);
			payParamsMap.put("RoleName", roleName);
			payParamsMap.put("Level", level);
			payParamsMap.put("Amount", price);
			payParamsMap.put("AccountId", accountId);
			payParamsMap.put("ProductId", googleProductId);

			// Marks subscriptions: with sub IDs "vip_month,vip_year" and productId "vip_year",
			// itemPayType becomes "subs".
			if(mSubProductIdStr != null && Arrays.asList(mSubProductIdStr.split(",")).contains(googleProductId)){
				payParamsMap.put("itemPayType", "subs");
			}

			if(mcallbackUrl!=null && mcallbackUrl.length()>0){
				// Main URL plus "/v2/Pay/Callback/" plus the current channel ID.
				serverCallbackUrl = mcallbackUrl + MLSDK.getInstance().getCurrChannel();
			}else{
				return;
			}
			payParamsMap.put("OrderVeriryUrl", serverCallbackUrl);

			// Replaces the value put just above; with an extension SDK the extension main URL, the
			// same path and the extension channel ID are used instead.
			payParamsMap.put("OrderVeriryUrl", ThirdGetParamsTool.isContainExtSdk()? ThirdGetParamsTool.getExtMainUrl()+ "/v2/Pay/Callback/" +ThirdGetParamsTool.getExtChannelId()
					:serverCallbackUrl);
			SolnomexGooglePaySDK.getInstance().buyProduct(payParamsMap);

			Map eventMap = new HashMap();
			// Divides the price by 100 and formats it in the US locale so the decimal point
			// parses: 599 gives "5.99" and then 5.99.
			double revenue = Double.parseDouble(String.format(Locale.US, "%.2f", payParams.getPrice()/100.00));
			eventMap.put("af_currency", payParams.getCurrency());
			eventMap.put("af_price", revenue);
			AnalyticUtil.getInstance().reportEvent(MetaUtil._instance.getCheckOutToken(), eventMap);
		}catch (Exception e){
			MLSDK.getInstance().onResult(11, e.getMessage());
			e.printStackTrace();
		}
	}

	private void unsubscribeFromTopic(String topic){
		// The app ID suffix matches the one subscribeToTopic adds, so the same topic name is
		// removed.
		FirebaseMessaging.getInstance().unsubscribeFromTopic(topic + MLSDK.getInstance().getAppID());
	}

	/**
	 * 截屏
	 * @param activity
	 * @return
	 */
	
	public String screenshot(Activity activity) {
		// Captures the whole window from its root view's drawing cache and writes a PNG into the
		// app files directory named with the current milliseconds.
		View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
		View rootView = view.getRootView();
		rootView.setDrawingCacheEnabled(true);
		rootView.buildDrawingCache(true);
		Bitmap bitmap = rootView.getDrawingCache(true);
		String filename = "screenshot" + System.currentTimeMillis() + ".png";
		String path = null;
		try {
			File f = new File(activity.getFilesDir(), filename);
			f.createNewFile();
			// The returned path is a file URI string; it stays null only if file creation fails,
			// while a later write failure still returns it.
			path = f.toURI().toString();
			OutputStream fout = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
			fout.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Turning the cache off after the write releases the captured bitmap.
		rootView.setDrawingCacheEnabled(false);
		return path;
	}

	/**
	 * 用户相关扩展数据上报
	 *
	 * @param data
	 */
	public void submitExtraData(MLUserExtraData data) {
	    try{
			// The whole body runs inside a catch-all, so any exception below is dropped without a
			// result.
			if(data.getMapUserExtraData()==null){return;}

			// The extension task runs in addition to the local handling below, not instead of it.
			if(ThirdGetParamsTool.isContainExtSdk()){
				try{
					ThirdsubmitTask mSubmitTask = new ThirdsubmitTask();
					mSubmitTask.executeOnExecutor(executor,data);
				}catch (Exception E){
				}
			}

			Map map = data.getMapUserExtraData();
			String eventName = (String) map.get("eventName");
			
			if(eventName==null){return;}
			// When this flag is set, createRole is reported here and later create_role events from
			// the AppsFlyer and Firebase branches are skipped, so the role is not counted twice.
			boolean afReportCreateRole = MLV2PluginFactory.getInstance().isAfReportCreateRole(MLSDK.getInstance().getContext());

			// Both events request the notification permission, which is asked for at most once per
			// cache value.
			if(eventName.equals("createRole") || eventName.equals("enterGame")){
				requsetNotifitionsPermission();

				if(eventName.equals("createRole")){
					if(afReportCreateRole){
						HashMap hashMap = new HashMap();
						AnalyticUtil.getInstance().reportEvent(MetaUtil._instance.getCreateRoleToken(), hashMap);

						mFirebaseAnalytics.logEvent("create_role", new Bundle());
					}
				}

				if(eventName.equals("enterGame")){
					// Sends the FCM token with the current access token once the player enters the
					// game.
					reportFcmToken(MLSDK.getInstance().getAccessToken());

					// With an extension SDK its refresh token replaces the stored "refreshToken".
					String ext_refreshToken = MLSDK.getInstance().getCache("ext_refreshToken");
					if(!TextUtils.isEmpty(ext_refreshToken) && ThirdGetParamsTool.isContainExtSdk()){
						//使用扩展SDK时，需要更新refreshToken
						SharedPreferences shp = MLSDK.getInstance().getContext().getSharedPreferences("AccountMsg", Context.MODE_PRIVATE);
						shp.edit().putString("refreshToken", ext_refreshToken).commit();
					}

						SolnomexGooglePaySDK.getInstance().queryPurchases("subs");

				}

				// Gift purchases are verified with the role and the SDK user, so they are handed on here.
				Map<String, String> userData = new HashMap<>();
				// Values are cast to String; a non-String value throws ClassCastException and ends
				// the method through the outer catch.
				userData.put("roleId", (String) map.get("roleId"));
				userData.put("serverId", (String) map.get("serverId"));
				userData.put("userId", MLSDK.getInstance().getSDKUserID());
				SolnomexGooglePaySDK.getInstance().setIsCreateOrEnterGame(userData);
			}

			if(eventName.equalsIgnoreCase("AppsFlyer")){
				String logEvent = (String) map.get("logEvent");

				// Skipped because createRole already reported it when the flag is set.
				if(afReportCreateRole && "create_role".equals(logEvent)){
					return;
				}

				Map reportMap = new HashMap();

				if(logEvent!=null && logEvent.length()>0){
					Set<Map.Entry<String, String>> set = map.entrySet();
					for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext();) {
						Map.Entry<String, String> entry = it.next();
						String key = entry.getKey();
						String value = entry.getValue();

						if(key.equals("eventName") || key.equals("logEvent")){
							continue;
						}
						reportMap.put(key, value);
					}
				}
			} else if(eventName.equals("upgrade")){
				HashMap upMap = new HashMap();

				// A non-numeric roleLevel throws in parseInt, so the upgrade event is not
				// reported.
				String roleLevel = (String) map.get("roleLevel");
				if(roleLevel!=null && roleLevel.length()>0){
					upMap.put("af_level", Integer.parseInt(roleLevel));
				}

				AnalyticUtil.getInstance().reportEvent(MetaUtil._instance.getUpgradeToken(), upMap);
			} else if(eventName.equals("Firebase")){
				Bundle bundle = new Bundle();

				String logEvent = (String) map.get("logEvent");

				if(afReportCreateRole && "create_role".equals(logEvent)){
					return;
				}

				// These names are dropped; this class logs "login" and "sign_up" itself in the
				// login flows.
				if("sign_up".equals(logEvent) || "login".equals(logEvent) || "begin_checkout".equals(logEvent)){
					return;
				}

				if(logEvent!=null && logEvent.length()>0){
					if(logEvent.equals("af_initiated_checkout")){
						return;
					}
					Set<Map.Entry<String, String>> set = map.entrySet();
					for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext();) {
						Map.Entry<String, String> entry = it.next();
						String key = entry.getKey();
						String value = entry.getValue();

						if(key.equals("eventName") || key.equals("logEvent")){
							continue;
						}

						// The Firebase value parameter is sent as a float when it parses: "9.99"
						// becomes 9.99, "abc" stays a string.
						if(key.equals(FirebaseAnalytics.Param.VALUE) && value !=null){
							try {
								float value_f= Float.parseFloat(value);
								bundle.putFloat(key,value_f);
							}catch (Exception e){
								bundle.putString(key,value);
							}

						}else{
							bundle.putString(key,value);
						}
					}

					// Logged under the logEvent name with every entry except eventName and
					// logEvent.
					mFirebaseAnalytics.logEvent(logEvent, bundle);
				}
			} else if (eventName.equalsIgnoreCase("googleFiveStar") || eventName.equalsIgnoreCase("score")) {
				// Opened on the main thread, which the rating UI needs.
				MLSDK.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						SolnomexGoogleLoginSDK.getInstance().openGoogleFiveStar();
					}
				});
			} else if (eventName.equals("subscribeToTopic")) {
				subscribeToTopic((String)map.get("topic"));
			} else if (eventName.equals("unsubscribeFromTopic")) {
				unsubscribeFromTopic((String)map.get("topic"));
			} else if (eventName.equalsIgnoreCase("adJust")) {

				// The eventToken entry is the report token; the loop copies every other entry
				// except eventName and logEvent, the token itself included.
				String logEvent = (String) map.get("eventToken");
				Map reportMap = new HashMap();

				if(logEvent!=null && logEvent.length()>0){
					Set<Map.Entry<String, String>> set = map.entrySet();
					for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext();) {
						Map.Entry<String, String> entry = it.next();
						String key = entry.getKey();

						if(key.equals("eventName") || key.equals("logEvent")){
							continue;
						}

						String value = entry.getValue();

						if(key.equals("revenue") || key.equals("af_price")){
							// revenue and af_price become doubles; a non-numeric value throws and
							// the event is not reported.
							reportMap.put(key, Double.parseDouble(value));
						} else {
							reportMap.put(key, value);
						}
					}
				}

				AnalyticUtil.getInstance().reportEvent(logEvent, reportMap);
			}

		} catch (Exception e){}
	}

	public void subscribeToTopic(String topic){

		// Null or empty topics are ignored.
		if(TextUtils.isEmpty(topic)){
			return;
		}

		String appid = MLSDK.getInstance().getAppID()+"";


		// Topic names carry the app ID suffix: "game" with app ID 1001 becomes "game1001".
		FirebaseMessaging.getInstance().subscribeToTopic(topic+appid)
				.addOnCompleteListener(new OnCompleteListener() {
					@Override
					public void onComplete(@NonNull Task task) {
						if (!task.isSuccessful()) {
						}
					}
				});
	}

	private void reportFcmToken(final String accessToken) {

		// Nothing is sent until FirebaseMessaging has delivered a token.
		if(TextUtils.isEmpty(fcmToken)){
			return;
		}

		new Thread(new Runnable() {
			public void run() {
				String url = MLSDK.getInstance().getMainURL()+updataTokenUrl;
				Map paramsMap = new HashMap<>();

				paramsMap.put("accessToken", accessToken);
				paramsMap.put("fcmToken", fcmToken);

				Map headers = MLHttpUtils.getHeaderParams();
				// The signature covers the body and the headers before X-App-Sign is added, using
				// the app key.
				String sign = MLHttpUtils.Sign(paramsMap, headers, MLSDK.getInstance().getAppKey());
				headers.put("X-App-Sign", sign);

				String rs = MLHttpUtils.sendPost(url,paramsMap, headers);
				LogUtil.d("updateDeviceToken:" +rs);
			}
		}).start();
		return;
	}

	private void requsetNotifitionsPermission(){
		String isRecodePermission = MLSDK.getInstance().getCache("mlrecode_post_notifition");
		// The cache flag is set before asking, even below Android 13, so each install asks at most
		// once.
		if(!TextUtils.isEmpty(isRecodePermission) && isRecodePermission.equals("true")){
			return;
		}
		MLSDK.getInstance().setCache("mlrecode_post_notifition","true");

		// POST_NOTIFICATIONS is a runtime permission only from Android 13 (API 33).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (ContextCompat.checkSelfPermission(MLSDK.getInstance().getContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
				LogUtil.d("POST_NOTIFICATIONS PERMISSION GRANTED");
			} else {
				// When a rationale should be shown nothing is requested; only the first-time case
				// asks.
				if (MLSDK.getInstance().getContext().shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {

				}else{
					//first
					PermissionManager.askForPermission(MLSDK.getInstance().getContext(), Manifest.permission.POST_NOTIFICATIONS, new PermissionCallback() {
						@Override
						public void permissionGranted() {
							LogUtil.d("POST_NOTIFICATIONS PERMISSION permissionGranted");
						}
						@Override
						public void permissionRefused() {
							LogUtil.d("POST_NOTIFICATIONS PERMISSION permissionRefused");
						}
					});
				}
			}
		}
	}

	public String getAppToken(MLSDKParams params){
		// Null params give ""; otherwise the adJust_app_token value is stored in appToken and
		// returned.
		if(params == null){
			return "";
		}

		this.appToken = params.getString("adJust_app_token");

		return appToken;
	}
}
