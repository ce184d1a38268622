/*
 * Runs the phone-account login screen. onCreate builds the views, fills them from the
 * "AccountInfo" preferences, replays a registration reply if the launching intent carries one, and
 * wires each button to its listener. doLogin hands credentials to a LoginThread. LoginFinish takes
 * a JSON reply, whether it comes from there or from fromRegdata and onActivityResult, reports it
 * to the callback stored by MelreDor, and saves the token and remembered credentials. User
 * messages go through SendToHandler to LoginHandler. A receiver for RECEIVER_ACTION_FINISH_LOGIN
 * stays registered from onCreate to onDestroy.
 */
package com.solnomex.account;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ml.utils.AESEncodeUtils;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.MLBaseActivity;
import com.melredor.sdk.MLSDK;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginThread;
import unnamed.LoginHandler;
import unnamed.RememberPasswordClickListener;
import unnamed.AutoLoginClickListener;
import unnamed.LoginClickListener;
import unnamed.ToRegisterClickListener;
import unnamed.ForgetPasswordClickListener;
import unnamed.UserServiceClickListener;
import unnamed.SmsLoginClickListener;
import unnamed.WxLoginClickListener;
import unnamed.FinishLoginReceiver;
import com.ml.utils.HWSdkUtils;

public class Login extends MLBaseActivity
{

    /**
     * Action string matched by the IntentFilter in registerFinishReciver; a broadcast must use
     * exactly this value to reach mRecevier.
     */
    public static final String RECEIVER_ACTION_FINISH_LOGIN = "receiver_action_finish_login";
    /**
     * Dismissed in onDestroy if it is still showing.
     */
    public Dialog loadingDialog;
    
	public EditText edt_username;
	public EditText edt_psw;
	private Button btn_login;
	private TextView btn_toregist;
	private Button btn_forgetmm;
	private Button btn_log_user_service;
	/** 记住密码和自动登录，flag为是否选中 */
	public Button btn_select1;
	public Button btn_select2;
	/** 快捷登录方式 */
	private Button btn_sms_login;
	private Button btn_wx_login;
	
	/**
	 * The "AccountInfo" store opened in initLocalData; MelreDor reads the same file and keys, so
	 * key names must stay in step across both classes.
	 */
	public SharedPreferences preferences;
	/**
	 * Static, so the value read in initLoginView is shared by all instances; it decides whether
	 * the WeChat button is shown.
	 */
	public static String APP_ID;
	/**
	 * Hold the "flag1"/"flag2" values loaded in initLocalData; LoginFinish reads them to decide
	 * what to persist after a successful login.
	 */
	public boolean rememberPasswordChecked, autoLoginChecked;
	private boolean bAutoLogin; // 是否自动登录

	/**
	 * Loaded once at start; the password is the AESEncodeUtils.dec form of the stored string.
	 */
	public String savedUsername;
	public String savedPassword;
	
	private FinishLoginReceiver mRecevier;
	/**
	 * Loads the native MLFunc library when the class is first initialized, before any instance
	 * exists; if the library is missing, an UnsatisfiedLinkError is thrown at that point.
	 */
	static
	{
    	System.loadLibrary("MLFunc");
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			setContentView(ResourceHelper.getIdentifier(this, "R.layout.sl_tt_login"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			// initLoginView must run before initLocalData and fromRegdata, which both write into
			// the views it looks up; if it throws, those later calls meet null fields.
			this.initLoginView();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		this.initLocalData();

		this.fromRegdata(savedInstanceState);
		// 点击“记住密码”选框
		this.btn_select1.setOnClickListener(new RememberPasswordClickListener(this));
		// 点击“自动登录”选框
		this.btn_select2.setOnClickListener(new AutoLoginClickListener(this));
		// 点击“登录”按钮
		this.btn_login.setOnClickListener(new LoginClickListener(this));

		this.btn_toregist.setOnClickListener(new ToRegisterClickListener(this));
		// 点击找回密码
		this.btn_forgetmm.setOnClickListener(new ForgetPasswordClickListener(this));
		// 点击用户服务协议
		btn_log_user_service.setOnClickListener(new UserServiceClickListener(this));

		btn_sms_login.setOnClickListener(new SmsLoginClickListener(this));
		btn_wx_login.setOnClickListener(new WxLoginClickListener(this));
		// 接收结束登录的广播
	    mRecevier = new FinishLoginReceiver(this, null);
	    registerFinishReciver();
	}
	/**
	 * 处理登录结果
	 * @param payload
	 */
	public final void LoginFinish(String payload)
	{
		JSONObject jTop;
		int nResult;
		try
		{
			// Any JSONException, from a bad payload or a missing result, data or refreshToken, is
			// only printed: no toast is shown and, for a parse failure, no callback fires.
			jTop = new JSONObject(payload);
			nResult = jTop.getInt("result");
			// Only 200 counts as success; e.g. a reply with result 401 takes the else branch,
			// calls onFailure(401) and then toasts its msg field.
			if (nResult == 200)
			{
				// loginType is added to the top-level object, not to the data object handed to
				// onSuccess.
				jTop.put("loginType", "phone");
				if (MelreDor.getLoginCallback() != null)
					MelreDor.getLoginCallback().onSuccess(jTop.getJSONObject("data"));
				JSONObject jdata = jTop.getJSONObject("data");
				// onSuccess has already run here, so a data object without refreshToken still
				// reaches the callback, then throws and skips the saves below and finish().
				preferences.edit().putString("refreshToken", jdata.getString("refreshToken")).commit();
				SharedPreferences.Editor editor;
				if (rememberPasswordChecked)
				{
					String name = edt_username.getText().toString().trim();
					String password = edt_psw.getText().toString().trim();
					preferences.edit().putString("username", name).commit();
					// The fields are read at this moment, which is why fromRegdata and
					// onActivityResult fill them before calling here; the stored form comes from
					// AESEncodeUtils.aes and initLocalData reverses it with dec.
					preferences.edit().putString("password", AESEncodeUtils.aes(password)).commit();
					preferences.edit().putString("loginType", "phone").commit();

					if (autoLoginChecked)
					{
						// MelreDor takes the auto-login path only when both keys are true, so
						// auto-login is saved only when remember-password is also checked.
						preferences.edit().putBoolean("bAutoLogin", true).commit();
						editor = preferences.edit().putBoolean("flag2", true);
						// 标示保存过数据
						editor.commit();
					}
				}
				else
				{
					// Without remember-password only the password is cleared; username, loginType
					// and the auto-login flags keep their earlier values.
					editor = preferences.edit().putString("password", "");
					editor.commit();
				}
				// Success closes the screen and returns before the toast below, so the server's
				// msg is shown only on failure.
				finish();
				return;
			} else
			{
				if (MelreDor.getLoginCallback() != null)
					MelreDor.getLoginCallback().onFailure(nResult);
			}
			
			SendToHandler(HWSdkUtils.MSG_TOASTMAKE, jTop.getString("msg"));
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Set when the activity object is constructed, before onCreate, so SendToHandler finds it in
	 * place.
	 */
	Handler handler = new LoginHandler(this);

	/**
	 * Packs what and text into a Message for LoginHandler; every call in this class passes
	 * HWSdkUtils.MSG_TOASTMAKE.
	 */
	public final void SendToHandler(int what, String text)
	{
		Message msg = new Message();

		msg.what = what;
		msg.obj = text;
		if (handler != null)
			handler.sendMessage(msg);
	}

	/**
	 * 登录数据
	 * @param username
	 * @param password
	 */
	public final void doLogin(String username, String password)
	{
		// Starts a fresh LoginThread on each call; nothing here blocks a second call while one is
		// still running.
		new LoginThread(this, username, password).start();
	}

	/**
	 * 获取用户注册的账号密码
	 * @param savedInstanceState
	 */
	// 注册返回信息
	private void fromRegdata(Bundle savedInstanceState)
	{
		// Acts only when the launching intent carries a "regSucc" extra, which is treated as a
		// login reply. The username and password extras go into the fields first so LoginFinish
		// can persist them. The toast is posted even after a 200 reply has called finish().
		Intent intent = this.getIntent();

		String payload;
		if (intent.getStringExtra("regSucc") != null)
		{
			payload = intent.getStringExtra("regSucc");
			edt_username.setText(intent.getStringExtra("username"));
			edt_psw.setText(intent.getStringExtra("password"));
			LoginFinish(payload);
			SendToHandler(HWSdkUtils.MSG_TOASTMAKE, getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_login_4")));
			return;
		}

	}

	/**
	 * 控制界面组建
	 */
	private void initLoginView()
	{

		edt_username = (EditText) findViewById(ResourceHelper.getIdentifier(this, "R.id.edt_general_name"));
		edt_psw = (EditText) findViewById(ResourceHelper.getIdentifier(this, "R.id.edt_psw"));

		btn_select1 = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_select1"));
		btn_select2 = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_select2"));
		// Both boxes start with this drawable; initLocalData then replaces each with its
		// sl_tt_check_ variant according to the stored flags.
		btn_select1.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.ml_tt_check_2"));
		btn_select2.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.ml_tt_check_2"));
		btn_login = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_login"));
		btn_toregist = (TextView) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_toregist"));
		btn_forgetmm = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_forgetmm"));
		btn_log_user_service = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_log_user_service"));

		btn_sms_login = (Button)findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_phong_login"));

		btn_wx_login = (Button)findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_wx_login"));
		// A null or empty weixin_AppId hides the WeChat button with GONE, so the button takes no
		// layout space.
		APP_ID = MLSDK.getInstance().getSDKParams().getString("weixin_AppId");
		//没有微信AppId时隐藏微信登录入口
		if(APP_ID!=null&&APP_ID.length()>0)
		{
			btn_wx_login.setVisibility(View.VISIBLE);
		}else{
			btn_wx_login.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		String payload;
		// Result code 15 carries the same extras as a registration intent and is handled like
		// fromRegdata; it expects data and its extras to be non-null. Any other result code is
		// ignored.
		if (resultCode == 15)
		{
			Bundle extras = data.getExtras();
			payload = extras.getString("regSucc");
			edt_username.setText(extras.getString("username"));
			edt_psw.setText(extras.getString("password"));
			LoginFinish(payload);
			SendToHandler(HWSdkUtils.MSG_TOASTMAKE, getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_login_4")));
		}
	}

	/**
	 * 获取缓存的登录信息
	 */
	private void initLocalData()
	{
		// 获取 SharedPreferences 对象
		preferences = getSharedPreferences("AccountInfo", MODE_PRIVATE);
		// 获取存储的数据
		rememberPasswordChecked = preferences.getBoolean("flag1", true);
		// Both flags default to true, so on a first run both boxes show as checked. MelreDor reads
		// flag2 with a default of false, and bAutoLogin also defaults to false, so auto-login does
		// not start until LoginFinish has saved both.
		autoLoginChecked = preferences.getBoolean("flag2", true);
		bAutoLogin = preferences.getBoolean("bAutoLogin", false);

		savedUsername = preferences.getString("username", "").trim();
		// The password is loaded whatever the flag, but it is placed in the field only when
		// remember-password is on.
		savedPassword = AESEncodeUtils.dec(preferences.getString("password", "").trim());
		edt_username.setText(savedUsername);

		// 记住密码时勾选选框，显示密码
		if (rememberPasswordChecked)
		{
			btn_select1.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.sl_tt_check_2"));

			edt_psw.setText(savedPassword);

			// Auto-login shows as checked only under remember-password; with remember-password
			// off, both boxes show unchecked whatever flag2 holds.
			if (autoLoginChecked)
			{
				btn_select2.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.sl_tt_check_2"));
			}
			else
			{
				btn_select2.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.sl_tt_check_1"));
			}
		}
		else
		{
			btn_select1.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.sl_tt_check_1"));
			btn_select2.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.sl_tt_check_1"));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed, so the user cannot close the login screen with it; other keys go to
		// the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK))
		{
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onDestroy()
	{
		// Unregisters the receiver added in onCreate; a dialog that is still showing is dismissed
		// before super.onDestroy so its window does not stay attached to a destroyed activity.
		if(mRecevier != null)
		{
			Login.this.unregisterReceiver(mRecevier);
		}

		if(loadingDialog != null && loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
	public void toWXLogin() 
	{
		MLSDK.getInstance().isFastClick();
	}
	/**
	 * 广播管理
	 */

	private void registerFinishReciver()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(RECEIVER_ACTION_FINISH_LOGIN);
		Login.this.registerReceiver(mRecevier, filter);
	}
}
