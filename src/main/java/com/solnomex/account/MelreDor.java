/*
 * Static entry point for showing login. Login stores the caller's callback and reads the saved
 * auto-login flags from the "AccountInfo" preferences. It then either posts an AutoLoginRunnable
 * on the main thread or opens the Login activity. State lives in static fields for the whole
 * process, and Login.LoginFinish reports to the stored callback through getLoginCallback.
 */
package com.solnomex.account;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.solnomex.utils.MLSdkUtils;
import com.melredor.sdk.MLSDK;

import unnamed.AutoLoginRunnable;

public class MelreDor
{

	public static SharedPreferences preferences;
	private static boolean autoLoginChecked;
	public static boolean autoLogin;
	public static Dialog loadingDialog;
	public static boolean isAutoLogining;
	private static OnLoginListener loginCallBack;

	public static void Login(Activity act, OnLoginListener callBack)
	{
		if (act == null)
		{
			return;
		}
		// A call made while Login is already on top, or one rejected by isFastClick, returns
		// before the callback is stored, so the previous callback stays in place.
		if(isTopActivity() || MLSdkUtils.isFastClick())
			return;
		loginCallBack = callBack;
		preferences = act.getSharedPreferences("AccountInfo", Context.MODE_PRIVATE);
		autoLogin = preferences.getBoolean("bAutoLogin", false);
		autoLoginChecked = preferences.getBoolean("flag2", false);
		String loginType = preferences.getString("loginType", "");
		// A saved weixin login turns auto-login off and writes both flags as false, so this call
		// and later ones open the screen.
		if (loginType.equals("weixin"))
		{
			autoLogin = false;
			preferences.edit().putBoolean("bAutoLogin", false).commit();
			preferences.edit().putBoolean("flag2", false).commit();
		}

		// Both bAutoLogin and flag2 must be true; Login.LoginFinish is where they are set.
		if (autoLogin && autoLoginChecked)
		{
			doAutoLogin(act);
		}
		else
		{
			startActivity(act);
		}
	}

	private static void doAutoLogin(final Activity act)
	{
		isAutoLogining = false;
		MLSDK.getInstance().runOnMainThread(new AutoLoginRunnable(act));
	}

	public static void startActivity(Activity activity)
	{
		Intent intent = new Intent(activity, Login.class);
		activity.startActivity(intent);
	}

	public static OnLoginListener getLoginCallback()
	{
		return loginCallBack;
	}

	private static boolean isTopActivity()
	{
		if (MLSDK.getInstance().getContext() == null)
		{
			return false;
		}
		Context context = MLSDK.getInstance().getContext();
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// A host that reports no task (Robolectric by default) has no Login on top.
		if (manager.getRunningTasks(1).isEmpty())
			return false;
		ComponentName componentName = manager.getRunningTasks(1).get(0).topActivity;
		// Matches by substring, so a top activity named com.solnomex.account.LoginXyz would also
		// count as the login screen.
		return componentName.getClassName().contains("com.solnomex.account.Login");
	}

}
