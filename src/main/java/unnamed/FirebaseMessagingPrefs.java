/*
 * Reads and writes a boolean proxy_notification_initialized flag in the app's private
 * com.google.firebase.messaging preferences. Both accessors obtain the file through getPrefs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

// FirebaseMessaging中负责SharedPreferences的工具类
public abstract class FirebaseMessagingPrefs {
	// 获取SharedPreferences的实例
	public static SharedPreferences getPrefs(Context context) {
		// The application context is preferred, and the passed context is used only when it has
		// none.
		Context appContext = context.getApplicationContext();
		if (appContext == null) {
			appContext = context;
		}

		// Both accessors below read and write this same file and key.
		return appContext.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
	}

	// 获取是否初始化代理通知
	public static boolean isProxyNotificationInitialized(Context context) {
		SharedPreferences prefs = getPrefs(context);
		// Returns false when the key has never been written.
		return prefs.getBoolean("proxy_notification_initialized", false);
	}

	// 设置是否初始化代理通知
	public static void setProxyNotificationInitialized(Context context, boolean value) {
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putBoolean("proxy_notification_initialized", value);
		// apply updates memory at once but writes to disk asynchronously, so a later read sees the
		// value even before the write finishes.
		editor.apply();
	}
}
