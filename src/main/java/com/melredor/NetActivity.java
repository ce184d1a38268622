/*
 * Hosts a web pay page in a WebView and links it to native code. onCreate configures the WebView,
 * installs a JavaScript bridge and the page clients, then loads the URL passed in the "url" extra.
 * The bridge lets the page close the activity or start a channel payment for the order held in
 * MLOrderTask.payParams; a pay-in-progress flag limits that payment to one per activity instance.
 * openExternalUrl hands a URL to another app and, if that fails, falls back to the store page of
 * the target package. Static accessors expose the private state to the helper classes that hold a
 * reference to the activity.
 */
package com.melredor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.SolnoMexSDK;
import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.utils.AndroidBug5497Workaround;
import com.melredor.sdk.utils.MLWebChromeClient;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

import java.util.List;
import java.util.regex.Pattern;

import unnamed.NetCancelClickListener;
import unnamed.NetWebViewClient;

public class NetActivity extends MLBaseActivity {
	private Handler handler = new Handler(Looper.getMainLooper());

	private Button cancelButton;

	/**
	 * Reset to false in onCreate, then set once by the bridge, which never clears it.
	 */
	private boolean payInProgress;

	private WebView webView;

	private Activity activity;

	String targetPackage;

	private boolean googlePayStarted = false;

	private final String logTag = "NetActivityUtils";

	/**
	 * Returns true as soon as one installed package matches the fixed name, and false when the
	 * list is null or has no match.
	 */
	public static boolean isWxInstall(Context ctx) {
		List<PackageInfo> InstallInfos = ctx.getPackageManager()
				.getInstalledPackages(0);
		if (InstallInfos == null) {
			return false;
		}
		for (int i = 0; i < InstallInfos.size(); i++) {
			if (InstallInfos.get(i).packageName.equals("com.tencent.mm")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * After launching the other app, this activity finishes. If the launch throws, the user is
	 * sent to the store page of targetPackage when one is known; otherwise the exception message
	 * is shown in a toast.
	 */
	public static void openExternalUrl(NetActivity activity, String uri) {
		try {
			if ((uri.toLowerCase().startsWith(
					"alipays://platformapi/startApp?".toLowerCase())
					|| uri.toLowerCase().startsWith(
							"intent://platformapi/startapp?".toLowerCase()))
					&& uri.startsWith("intent://platformapi/startapp")) {
				uri = uri.replaceFirst(Pattern.quote("intent://platformapi/startapp?"),
						"alipays://platformapi/startApp?");
			}
			Intent intent;
			if (uri.startsWith("intent://")) {
				intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setSelector(null);
				activity.targetPackage = intent.getPackage();
			} else {
				intent = new Intent("android.intent.action.VIEW",
						Uri.parse(uri));
			}

			activity.startActivity(intent);
			activity.finish();
		} catch (Exception exception) {
			if (activity.targetPackage != null) {
				try {
					// The market: URI is tried first. If no app handles it, the https store page
					// is opened instead.
					Intent intent = new Intent("android.intent.action.VIEW",
							Uri.parse("market://details?id="
									+ activity.targetPackage));
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Intent intent = new Intent(
							"android.intent.action.VIEW",
							Uri.parse("https://play.google.com/store/apps/details?id="
									+ activity.targetPackage));
					activity.startActivity(intent);
				}
				return;
			}
			Toast.makeText(activity, exception.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * These static accessors and setters let classes outside this one reach the private fields.
	 * Both setters only ever set their flag to true and return true.
	 */
	public static boolean isGooglePayStarted(NetActivity act) {
		return act.googlePayStarted;
	}

	public static boolean isPayInProgress(NetActivity act) {
		return act.payInProgress;
	}

	public static boolean setPayInProgress(NetActivity act) {
		act.payInProgress = true;
		return true;
	}

	public static WebView getWebView(NetActivity act) {
		return act.webView;
	}

	public static Activity getActivity(NetActivity act) {
		return act.activity;
	}

	public static Handler getHandler(NetActivity act) {
		return act.handler;
	}

	public static boolean setGooglePayStarted(NetActivity act) {
		act.googlePayStarted = true;
		return true;
	}

	/**
	 * Asks the system to show autofill for the given view when the autofill service is available.
	 * API 26 or later is required.
	 */
	@RequiresApi(api = 26)
	public void eventHandler(View view) {
		AutofillManager afm = this.getSystemService(AutofillManager.class);
		if (afm != null) {
			afm.requestAutofill(view);
		}
	}

	public void onConfigurationChanged(Configuration newconfig) {
		super.onConfigurationChanged(newconfig);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceHelper.getIdentifier(this,
				"R.layout.activity_net"));
		this.activity = this;
		// A new page instance starts with no payment in progress.
		payInProgress = false;

		this.cancelButton = ((Button) findViewById(ResourceHelper
				.getIdentifier(this, "R.id.ml_btn_pay_cancel")));
		webView = (WebView) findViewById(ResourceHelper.getIdentifier(this,
				"R.id.net_webview"));

		// Zoom controls are first enabled and then disabled further down. The later false call
		// wins, and zoom support is also turned off.
		final WebSettings settings = webView.getSettings();
		// 设置支持javascript
		settings.setJavaScriptEnabled(true);

		String currentUserAgent = settings.getUserAgentString();
		// Adds fixed tokens to the end of the default user agent instead of replacing it.
		currentUserAgent = currentUserAgent
				+ " OppoBrowser/4.6.5.3 mlsdkV2/2021 gacraV2/sdf";
		AndroidBug5497Workaround.assistActivity(this);
		// 在个性化处理后设置setting UA
		settings.setUserAgentString(currentUserAgent);
		// 允许javascript打开新的window
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(true); // 设置可以访问文件
		// 支持缩放
		settings.setBuiltInZoomControls(true);
		// 打开本地缓存提供JS调用
		settings.setDomStorageEnabled(true);
		// 启用地理定位
		settings.setGeolocationEnabled(true);
		// 隐藏原生browser的缩放控件
		settings.setBuiltInZoomControls(false);
		// 隐藏原生browser的缩放控件，界面会更好看
		settings.setSupportZoom(false);

		// 注册绑定一个JS，用户JS调用java，JavaBind是一个接口类
		webView.addJavascriptInterface(new JavaBind(this),
				"JavaBind");
		// The WebViewClient and the cancel listener both receive this activity.
		webView.setWebViewClient(new NetWebViewClient(this, (byte) 0));
		webView.setWebChromeClient(new PMLWebChromeClient(this));
		cancelButton.setOnClickListener(new NetCancelClickListener(this));
		// 获取intent对象
		Intent intent = getIntent();

		String url = intent.getStringExtra("url");
		LogUtil.d("testUrl:" + url);
		// A missing or empty "url" extra leaves the WebView blank.
		if (url != null && !url.equals("")) {
			webView.loadUrl(url);
		}
	}

	public void onDestroy() {
		// The WebView is destroyed before the activity's own teardown.
		webView.destroy();
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView history. Only when there is no earlier page does
		// the default back handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null)
				&& (webView.canGoBack())) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		String action = intent.getAction();
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = intent.getData();
			new StringBuilder("url:").append(uri.toString());
		}
	}

	public static class JavaBind
	{
	    final NetActivity activity;
	    @JavascriptInterface
	    public void close()
	    {
	    	activity.finish();
	    }
	    @JavascriptInterface
	    public void openGooglePay(String extension)
	    {
	        // Bridge methods run on a WebView background thread. The flag makes this call act once
	        // per page, and any later calls do nothing.
	        if (!NetActivity.isPayInProgress(activity))
	        {
	            // The flag is set before the null check, so even a call that finds no order blocks
	            // every later call.
	            NetActivity.setPayInProgress(activity);
	            // Uses the parameters of the latest MLOrderTask, the one whose 301 reply opened
	            // this page.
	            MLPayParams payParam=MLOrderTask.payParams;
	            if (payParam==null)
	            {
	            	return;
	            }

	            // The page's extension replaces the one stored on the shared order parameters.
	            payParam.setExtension(extension);
	            // The order exists: pay it on Google as ThirdOrderTask does (the pay plugin would order again).
	            SolnoMexSDK.getInstance().channelPay(payParam);
	            // The finish step is posted to the main-looper handler and delayed by one second.
	            NetActivity.getHandler(activity).postDelayed(new FinishRunnable(this), 1000);
	        }
	    }
	    public JavaBind(NetActivity activity)
	    {
	        this.activity = activity;
	    }
	}

	/**
	 * Chrome client of the web pay page: the SDK's default web chrome behaviour.
	 */
	public static class PMLWebChromeClient extends MLWebChromeClient {
	    final NetActivity activity;

	    public PMLWebChromeClient(NetActivity activity) {
	        this.activity = activity;
	    }
	}
}
