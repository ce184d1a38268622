/*
 * Runs an account sign-up screen with a phone page and an email page held in a two-page ViewPager,
 * each page with its own verification-code button, password field and terms checkbox. One shared
 * click listener handles every control and starts a VcodeRequestThread or RegistRequestThread;
 * results come back to the handler as MSG_GETVCODEFINISH and MSG_REGISTFINISH messages, beside
 * toast, loading-dialog and countdown messages, all sent through postMessage. The field
 * accountType (1 for phone, 2 for email) is set before each request and decides which page's
 * inputs and button the replies act on. The terms checkbox state is kept in the AccountMsg
 * preferences, and a running code countdown is saved there as a deadline in onDestroy and resumed
 * in onCreate.
 */
package com.solnomex.account;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ml.searchview.SearchCountry;
import com.ml.utils.FontsUtil;
import com.ml.utils.HWCustomDialog;
import com.ml.utils.HWSdkUtils;
import com.ml.utils.LoadingDialog;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.sdk.MLSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CountdownThread;
import unnamed.VcodeRequestThread;
import unnamed.RegistRequestThread;

public class HwRegistActivity extends MLbaseActivity {
	public boolean xlkState = true;// 选择地区列表,默认在不选择状态
	/**
	 * Seconds left on the code countdown; onDestroy turns it into the saved deadline, and
	 * handleVcodeResponse sets it to 1 when a code request is refused.
	 */
	public int countdownSeconds;
	public boolean emailPwdVisible = false;
	public boolean phonePwdVisible = false;
	/**
	 * True while a code countdown runs; it blocks new code requests and tab switching, and is
	 * cleared when the handler receives a remaining time of 0 or less.
	 */
	public boolean vcodeCounting;
	/**
	 * Set in onCreate when the launching intent names BindSignUpActivity; it picks where the close
	 * button returns to.
	 */
	public boolean fromBindSignUp;
	/**
	 * Whether the terms box is ticked; one flag drives the checkboxes on both pages and is
	 * persisted under "service".
	 */
	public boolean serviceChecked;
	public Button phoneVcodeBtn;
	public Button emailServiceBtn;
	public Button phoneServiceBtn;

	public Button emailServiceSelectBtn;
	public Button phoneServiceSelectBtn;
	public EditText areaEdit;
	/**
	 * Dialing code from the country picker; only onActivityResult writes it.
	 */
	public String countryCode;
	public Button countryBtn;
	public EditText phoneNumEdit;
	public EditText emailNumEdit;
	public EditText phoneVcodeEdit;
	public EditText emailVcodeEdit;
	public ViewPager viewPager;
	public TextView phoneTab;
	public TextView emailTab;
	public EditText emailPassword;
	public EditText phonePassword;
	public Button emailShowPwdBtn;
	public Button phoneShowPwdBtn;
	public Button phoneNextBtn;
	public Button emailVcodeBtn;
	public Button emailNextBtn;
	public Button closeBtn;
	public List<View> pages;
	public View emailView;
	public View phoneView;
	public Dialog loadingDialog;
	/**
	 * The "AccountMsg" preferences, holding the terms flag, the countdown deadline
	 * "vCodeLeftTimeZC" and the bind-registration keys.
	 */
	public SharedPreferences prefs;
	/**
	 * 1 means the phone page and 2 the email page; the countdown, the code request and the
	 * registration reply all branch on it.
	 */
	public int accountType;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so all
	 * UI work from these messages runs on the main thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HWSdkUtils.MSG_TOASTMAKE:
					Toast.makeText(HwRegistActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					break;
				// Any loading dialog already shown is dismissed before a new one replaces it, so
				// at most one stays referenced in loadingDialog.
				case HWSdkUtils.MSG_SHOWLOADING:
					if(loadingDialog != null) {
						loadingDialog.dismiss();
					}
					loadingDialog = LoadingDialog.createLoadingDialog(HwRegistActivity.this, msg.obj.toString(), null, null);
					loadingDialog.show();
					break;
				case HWSdkUtils.MSG_HIDELOADING:
					if(loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					break;
				case HWSdkUtils.MSG_LEFTTIME:
					// The remaining seconds arrive as text and are parsed; a non-numeric value
					// throws NumberFormatException here.
					int countdownRemaining = Integer.parseInt(msg.obj.toString());
					// Only the button of the page named by accountType is updated; any other value
					// changes nothing.
					switch (accountType) {
						case 1:
							// Above zero the button shows the formatted count, e.g. 42 is put into
							// the hw_yy_forgetmm_4 pattern; at zero or below the normal label
							// returns and vcodeCounting is cleared so a new code can be requested.
							if(countdownRemaining > 0) {
								phoneVcodeBtn.setBackgroundResource(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.drawable.ml_v3_reg_normal_img"));
								phoneVcodeBtn.setTextColor(Color.rgb(255, 255, 255));
								phoneVcodeBtn.setText(String.format(getString(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.string.hw_yy_forgetmm_4")),countdownRemaining));
							}else {
								phoneVcodeBtn.setBackgroundResource(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.drawable.ml_v3_vcode_img"));
								phoneVcodeBtn.setTextColor(Color.rgb(112, 112, 112));
								phoneVcodeBtn.setText(getString(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.string.ml_str_v3_getvcode")));
								vcodeCounting = false;
							}

							break;
						case 2:
							if(countdownRemaining > 0) {
								emailVcodeBtn.setBackgroundResource(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.drawable.ml_v3_reg_normal_img"));
								emailVcodeBtn.setTextColor(Color.rgb(255, 255, 255));
								emailVcodeBtn.setText(String.format(getString(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.string.hw_yy_forgetmm_4")),countdownRemaining));
							}else {
								emailVcodeBtn.setBackgroundResource(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.drawable.ml_v3_vcode_img"));
								emailVcodeBtn.setTextColor(Color.rgb(112, 112, 112));
								emailVcodeBtn.setText(getString(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.string.ml_str_v3_getvcode")));
								vcodeCounting = false;
							}
							break;
					}
					break;
				case HWSdkUtils.MSG_REGISTFINISH:
					handleRegistResponse(HwRegistActivity.this,msg.obj.toString());
					break;
				case HWSdkUtils.MSG_GETVCODEFINISH:
					handleVcodeResponse(HwRegistActivity.this,msg.obj.toString());
					break;
			}
		}
	};
	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Quick repeated taps are dropped before any branch runs, so one tap cannot start two
			// requests.
			if (HWSdkUtils.isFastClick()) {
				return;
			}
			// While a countdown runs the tabs do nothing, keeping the user on the page whose
			// button the countdown, chosen by accountType, is updating.
			if (v.getId() == phoneTab.getId() && !vcodeCounting) {
				viewPager.setCurrentItem(0,false);
			}else if(v.getId() == emailTab.getId() && !vcodeCounting){
				viewPager.setCurrentItem(1,false);
			}else if(v.getId() == closeBtn.getId()){
				Intent intent = new Intent();
				if (fromBindSignUp) {
					intent.setClass(HwRegistActivity.this, SignUpActivity.class);
				} else {
					intent.setClass(HwRegistActivity.this, BindLoginActivity.class);
				}
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			}else if(v.getId() == emailShowPwdBtn.getId()){
				// The button image and the transformation flip together:
				// PasswordTransformationMethod masks the text, HideReturnsTransformationMethod
				// shows it.
				if (emailPwdVisible) {
					emailPwdVisible = false;
					emailShowPwdBtn.setBackgroundResource(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.drawable.ml_v3_hidepw_img"));
					emailPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}else{
					emailPwdVisible = true;
					emailShowPwdBtn.setBackgroundResource(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.drawable.ml_v3_showpw_img"));
					emailPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
			}else if(v.getId() == phoneShowPwdBtn.getId()){
				if (phonePwdVisible) {
					phonePwdVisible = false;
					phoneShowPwdBtn.setBackgroundResource(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.drawable.ml_v3_hidepw_img"));
					phonePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}else{
					phonePwdVisible = true;
					phoneShowPwdBtn.setBackgroundResource(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.drawable.ml_v3_showpw_img"));
					phonePassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
			}else if(v.getId() == (countryBtn.getId())){
				// Opening the picker sets xlkState false; a second tap only resets it to true, and
				// both branches use the same drawable.
				if(xlkState){
					xlkState = false;
					countryBtn.setBackgroundResource(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.drawable.ml_v3_push_img"));
					Intent mIntent = new Intent(HwRegistActivity.this, SearchCountry.class);
					Bundle mBundle = new Bundle();
					mBundle.putString("type","SignUp");//压入数据
					mIntent.putExtras(mBundle);
					// The picker is started with request code 1, but onActivityResult tests only
					// the result code 2004.
					startActivityForResult(mIntent,1);
					overridePendingTransition(0, 0);
				}else{
					xlkState = true;
					countryBtn.setBackgroundResource(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.drawable.ml_v3_push_img"));
				}
			}else if(v.getId() == (phoneVcodeBtn.getId())){
				// accountType must be set before requestVcode, which reads it to choose the phone
				// or email field.
				accountType = 1;
				HwRegistActivity.requestVcode(HwRegistActivity.this);
			}else if(v.getId() == (phoneNextBtn.getId())){
				// Registration is sent only when the terms box is ticked; otherwise a toast asks
				// for it.
				if (serviceChecked) {
					HwRegistActivity.submitRegist(HwRegistActivity.this,1);
				}else {
					postMessage(HWSdkUtils.MSG_TOASTMAKE,getString(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.string.hw_yy_service_message")));
				}
			}else if(v.getId() == emailVcodeBtn.getId()){
				accountType = 2;
				HwRegistActivity.requestVcode(HwRegistActivity.this);
			}else if(v.getId() == emailNextBtn.getId()){
				if (serviceChecked) {
					HwRegistActivity.submitRegist(HwRegistActivity.this,2);
				}else {
					postMessage(HWSdkUtils.MSG_TOASTMAKE,getString(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.string.hw_yy_service_message")));
				}
			} else if(v.getId() == emailServiceBtn.getId()
					|| v.getId() == phoneServiceBtn.getId()){
				Intent mIntent = new Intent(HwRegistActivity.this, ServiceActivity.class);
				startActivity(mIntent);
				overridePendingTransition(0, 0);
			} else if(v.getId() == emailServiceSelectBtn.getId()
					|| v.getId() == phoneServiceSelectBtn.getId()){
				// Ticking either page's box changes the one shared flag, so both checkboxes always
				// show the same state, and the value is committed to preferences at once.
				if (serviceChecked) {
					serviceChecked = false;
					phoneServiceSelectBtn.setBackgroundResource(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.drawable.ml_v3_normal_img"));
					emailServiceSelectBtn.setBackgroundResource(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.drawable.ml_v3_normal_img"));
				}else{
					serviceChecked = true;
					phoneServiceSelectBtn.setBackgroundResource(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.drawable.ml_v3_selected_img"));
					emailServiceSelectBtn.setBackgroundResource(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.drawable.ml_v3_selected_img"));
				}
				prefs.edit().putBoolean("service", serviceChecked).commit();
			}
		}
	};
	
	/**
	 * Wraps an int code and text in a Message for the handler; the handler calls toString on obj,
	 * so a null obj would fail there.
	 */
	public final void postMessage(int what,String obj){
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// A missing layout is only printed, so the activity keeps starting without its
			// content.
			setContentView(ResourceHelper.getIdentifier(this, "R.layout.ml_v3_signup"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		prefs = getSharedPreferences("AccountMsg", Context.MODE_PRIVATE);
		try {
			// The listener wiring below uses fields filled here, so it needs initViews to have
			// finished.
			initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = getIntent();
		if (intent != null && intent.getStringExtra("fromActivity") != null
				&& "BindSignUpActivity".equals(intent.getStringExtra("fromActivity"))) {
			/**打开注册界面前是BindSignUpActivity*/
			fromBindSignUp = true;
		}
		MLSDK.getInstance().getCache("guestFlag");
		phoneTab.setOnClickListener(clickListener);
		emailTab.setOnClickListener(clickListener);
		closeBtn.setOnClickListener(clickListener);
		countryBtn.setOnClickListener(clickListener);
		phoneVcodeBtn.setOnClickListener(clickListener);
		phoneNextBtn.setOnClickListener(clickListener);
		emailVcodeBtn.setOnClickListener(clickListener);
		emailNextBtn.setOnClickListener(clickListener);
		emailShowPwdBtn.setOnClickListener(clickListener);
		phoneShowPwdBtn.setOnClickListener(clickListener);
		emailServiceBtn.setOnClickListener(clickListener);
		emailServiceSelectBtn.setOnClickListener(clickListener);
		phoneServiceBtn.setOnClickListener(clickListener);
		phoneServiceSelectBtn.setOnClickListener(clickListener);
		// when restart the activity and user wait for vcode before kill
		// activity,continue to count down
		long leftTimeMillis = prefs.getLong("vCodeLeftTimeZC", 0) - System
				.currentTimeMillis();
		if (leftTimeMillis > 0) {
			// The cast applies to leftTimeMillis before the division.
			int lefTimeSeconds = (int) leftTimeMillis / 1000;
			if (!vcodeCounting) {
				new CountdownThread(HwRegistActivity.this, lefTimeSeconds).start();
			}
		}
	}
	
	/**
	 * 设置 是否显示密码
	 */
	public static boolean setPhonePwdVisible(HwRegistActivity activity, boolean b) {
		activity.phonePwdVisible = b;
		return b;
	}
	// handle regist request response
	public static void handleRegistResponse(HwRegistActivity activity,String response) {
		try {
			JSONObject jobj = new JSONObject(response);
			// Any result other than 200 only toasts the server message and leaves the form open.
			if ((jobj.getInt("result") != 200)) {
				activity.postMessage(HWSdkUtils.MSG_TOASTMAKE,jobj.getString("msg"));
			} else {
				String username = "";
				String password = "";
				// Username and password are read from the page chosen by accountType, which the
				// vcode buttons and submitRegist set.
				if(activity.accountType == 1){
					username = activity.phoneNumEdit.getText().toString().trim();
					password = activity.phonePassword.getText().toString().trim();
				}else if(activity.accountType == 2){
					username = activity.emailNumEdit.getText().toString().trim();
					password = activity.emailPassword.getText().toString().trim();
				}
				activity.postMessage(HWSdkUtils.MSG_TOASTMAKE,jobj.getString("msg"));
				// A pending "BindUser" registration clears regType and sdk_login_type, marks
				// isBindAccount true and returns to SignUpActivity; a plain registration instead
				// goes to BindLoginActivity.
				if (activity.prefs.getString("regType", "").equalsIgnoreCase("BindUser")) {
					activity.prefs.edit().putString("regType", "").commit();
					activity.prefs.edit().putString("sdk_login_type", "").commit();
					activity.prefs.edit().putBoolean("isBindAccount", true).commit();
					/**注册绑定用户成功跳到SignUpActivity     */
					Intent mIntent = new Intent(activity, SignUpActivity.class);
					activity.startActivity(mIntent);
					activity.overridePendingTransition(0, 0);
					activity.finish();
				} else {
					/**            注册玩家账号成功     */
					Intent mIntent = new Intent(activity, BindLoginActivity.class);
					// BindLoginActivity receives type 15, the raw reply text as regSucc and the
					// typed username and password.
					Bundle bundle = new Bundle();
					bundle.putInt("type", 15);
					bundle.putString("regSucc", response);
					bundle.putString("username", username);
					bundle.putString("password", password);
					mIntent.putExtras(bundle);
					activity.startActivity(mIntent);
					activity.finish();
					activity.overridePendingTransition(0, 0);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 公共弹框
	 */
	public final void showMessageDialog(String message) {
		HWCustomDialog.Builder builder = new HWCustomDialog.Builder(this,message);
		builder.setPositiveButton(new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, null);
		builder.createCommon().show();
	}

	public static boolean setEmailPwdVisible(HwRegistActivity activity, boolean b) {
		activity.emailPwdVisible = b;
		return b;
	}

	// handle get vcode request response
	public static void handleVcodeResponse(HwRegistActivity activity,String response) {
		try {
			JSONObject jobj = new JSONObject(response);
			// On refusal countdownSeconds becomes 1 and no countdown starts; on success a
			// 60-second countdown starts unless one is running. The server message is shown in
			// both cases.
			if ((jobj.getInt("result") != 200)) {
				activity.countdownSeconds = 1;
			} else {
				if (!activity.vcodeCounting) {
					new CountdownThread(activity, 60).start();
				}
			}
			activity.postMessage(HWSdkUtils.MSG_TOASTMAKE,jobj.getString("msg"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	// request vcode
	public static void requestVcode(HwRegistActivity activity) {
		// in count down now, don't allow to get vcode ,just return
		if (activity.vcodeCounting) {
			return;
		}
		String accountName = "";
		int resString = -1;
		if (activity.accountType == 1) {
			accountName = activity.phoneNumEdit.getText().toString().trim();
			// check if input phonenumber is empty
			if (accountName == null || "".equals(accountName)) {
				resString = ResourceHelper.getIdentifier(activity, "R.string.hw_yy_forgetmm_6");
				activity.postMessage(HWSdkUtils.MSG_TOASTMAKE,activity.getString(resString));
				return;
			}
		} else {
			// check if input mail is empty
			accountName = activity.emailNumEdit.getText().toString().trim();
			if (accountName == null || "".equals(accountName)) {
				resString = ResourceHelper.getIdentifier(activity, "R.string.hw_yy_forgetmm_7");
				activity.postMessage(HWSdkUtils.MSG_TOASTMAKE,activity.getString(resString));

				return;
			}
		}
		// Only the account type and trimmed account name are passed; the result comes back as
		// MSG_GETVCODEFINISH.
		new VcodeRequestThread(activity, activity.accountType, accountName).start();
	}

	// submit regist
	public static void submitRegist(HwRegistActivity activity,int accountType) {
		String username = "";
		String vcode = "";
		String password = "";
		activity.accountType = accountType;

		if(accountType == 1){
			username = activity.phoneNumEdit.getText().toString().trim();
			vcode = activity.phoneVcodeEdit.getText().toString().trim();
			password =activity.phonePassword.getText().toString().trim();
		}else if(accountType == 2){
			username = activity.emailNumEdit.getText().toString().trim();
			vcode = activity.emailVcodeEdit.getText().toString().trim();
			password =activity.emailPassword.getText().toString().trim();
		}
		// With accountType neither 1 nor 2 all three values stay empty, so this check shows the
		// dialog and nothing is sent.
		if (username == null || "".equals(username) || vcode == null || "".equals(vcode)
				|| password == null || "".equals(password)) {
			/*   没有输入完整信息
			 */
			activity.showMessageDialog(activity.getString(ResourceHelper.getIdentifier(activity, "R.string.hw_yy_login_2")));
			return;
		}
		// The reply comes back as MSG_REGISTFINISH and is handled by handleRegistResponse.
		new RegistRequestThread(activity, accountType, username, password, vcode).start();
	}

	/**
	 * 初始化界面
	 */
	public final void initViews(){
		viewPager = (ViewPager) findViewById(ResourceHelper.getIdentifier(this, "R.id.reg_vPager"));
		pages = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		// Both page layouts are inflated with no parent; the pager adds them to its container
		// later.
		phoneView = inflater.inflate(ResourceHelper.getIdentifier(this, "R.layout.ml_v3_signup_phone"), null);
		emailView = inflater.inflate(ResourceHelper.getIdentifier(this, "R.layout.ml_v3_signup_email"), null);

		// Controls are looked up inside each page view rather than the activity, because both
		// pages use the same ids such as ml_v3_service_btn.
		countryBtn = (Button) phoneView.findViewById(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.id.ml_v3_signup_xlk"));
		phoneVcodeBtn = (Button) phoneView.findViewById( ResourceHelper.getIdentifier(this, "R.id.ml_v3_signup_getVcode"));
		phoneNextBtn = (Button) phoneView.findViewById( ResourceHelper.getIdentifier(this, "R.id.ml_v3_signup_nextstep"));
		areaEdit = (EditText) phoneView.findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_signup_area"));
		phoneNumEdit = (EditText) phoneView.findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_signup_phone_num"));
		phoneVcodeEdit = (EditText) phoneView.findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_signup_vcode"));
		phoneShowPwdBtn = (Button) phoneView.findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_phone_isshowpw_btn"));
		phonePassword = (EditText) phoneView.findViewById( ResourceHelper.getIdentifier(this, "R.id.ml_v3_signup_phone_num_pwd"));

		phoneServiceBtn = (Button) phoneView.findViewById( ResourceHelper.getIdentifier(this, "R.id.ml_v3_service_btn"));
		phoneServiceSelectBtn = (Button) phoneView.findViewById( ResourceHelper.getIdentifier(this, "R.id.ml_v3_service_select_btn"));

		emailServiceBtn = (Button) emailView.findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_service_btn"));
		emailServiceSelectBtn = (Button) emailView.findViewById( ResourceHelper.getIdentifier(this, "R.id.ml_v3_service_select_btn"));

		emailPassword = (EditText) emailView.findViewById( ResourceHelper.getIdentifier(this, "R.id.ml_v3_signup_email_pwd"));
		emailShowPwdBtn = (Button) emailView.findViewById( ResourceHelper.getIdentifier(this, "R.id.ml_v3_isshowpw_btn"));
		emailNextBtn = (Button) emailView.findViewById(  ResourceHelper.getIdentifier(this, "R.id.ml_v3_email_nextstep"));
		emailVcodeBtn = (Button) emailView.findViewById( ResourceHelper.getIdentifier(this, "R.id.ml_v3_sign_email_getVcode"));
		emailNumEdit = (EditText) emailView.findViewById( ResourceHelper.getIdentifier(this, "R.id.ml_v3_signup_email_num"));
		emailVcodeEdit = (EditText) emailView.findViewById( ResourceHelper.getIdentifier(this, "R.id.ml_v3_signup_email_vcode"));

		// The tabs and close button belong to the activity layout, so they are looked up with the
		// activity's findViewById.
		phoneTab = (TextView) findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_signup_phone"));
		emailTab = (TextView) findViewById( ResourceHelper.getIdentifier(this, "R.id.ml_v3_signup_email"));
		closeBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_v3_signup_close"));

		FontsUtil.setFonts(this, phoneNumEdit);
		FontsUtil.setFonts(this, phoneVcodeEdit);
		FontsUtil.setFonts(this, emailNumEdit);
		FontsUtil.setFonts(this, emailVcodeEdit);
		FontsUtil.setFonts(this, phonePassword);
		FontsUtil.setFonts(this, emailPassword);
		FontsUtil.setFonts(this, areaEdit);
		FontsUtil.setFonts(this, emailVcodeBtn);
		FontsUtil.setFonts(this, phoneVcodeBtn);
		// Both flags start false, so on creation both passwords begin masked with the hide image.
		if(phonePwdVisible){
			phoneShowPwdBtn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.ml_v3_showpw_img"));
			phonePassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}else{
			phoneShowPwdBtn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.ml_v3_hidepw_img"));
			phonePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}

		if(emailPwdVisible){
			emailShowPwdBtn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.ml_v3_showpw_img"));
			emailPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}else{
			emailShowPwdBtn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.ml_v3_hidepw_img"));
			emailPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}

		// With no saved value the terms box starts ticked.
		serviceChecked = prefs.getBoolean("service",true);
		if (serviceChecked) {
			emailServiceSelectBtn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.ml_v3_selected_img"));
			phoneServiceSelectBtn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.ml_v3_selected_img"));
		}else{
			emailServiceSelectBtn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.ml_v3_normal_img"));
			phoneServiceSelectBtn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.ml_v3_normal_img"));
		}

		// Phone is added first, so index 0 is phone and index 1 is email, matching the tab clicks
		// and accountType 1 and 2.
		pages.add(phoneView);
		pages.add(emailView);
		viewPager.setAdapter(new PagesAdapter(pages));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	/**
	 * The static setters store their argument on the given activity and return it unchanged.
	 */
	public static boolean setXlkState(HwRegistActivity activity, boolean b) {
		activity.xlkState = b;
		return b;
	}

	public static boolean setServiceChecked(HwRegistActivity activity, boolean b) {
		activity.serviceChecked = b;
		return b;
	}

	public static boolean setVcodeCounting(HwRegistActivity activity, boolean b) {
		activity.vcodeCounting = b;
		return b;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2004 is handled; its extras must hold namejx, countrynum and xlkstate,
		// e.g. countrynum "86" and namejx "AB" fill the area field with "86 AB".
		if(resultCode==2004) {
			Bundle extras = data.getExtras(); //data为B中回传的Intent
			String namejx = extras.getString("namejx");
			String countrynum = extras.getString("countrynum");
			xlkState = extras.getBoolean("xlkstate");
			if(xlkState){
				countryBtn.setBackgroundResource(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.drawable.ml_v3_push_img"));
			}
			countryCode = countrynum;
			String areaInfo = countrynum +" "+ namejx;
			areaEdit.setText(areaInfo);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// A running countdown is saved as now plus countdownSeconds in milliseconds, e.g. 45
		// seconds becomes now + 45000; otherwise 0 is saved so the next onCreate starts none.
		long leftTime = 0;
		if (vcodeCounting) {
			leftTime = System.currentTimeMillis() + countdownSeconds * 1000;
			prefs.edit().putLong("vCodeLeftTimeZC", leftTime).commit();
		}else{
			leftTime = 0;
			prefs.edit().putLong("vCodeLeftTimeZC", leftTime).commit();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
			// Back is consumed by returning true, so the close button is the only way off this
			// screen.
			case KeyEvent.KEYCODE_BACK:
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The terms flag is read again because ServiceActivity, opened from the terms buttons, may
		// be in front before this runs.
		serviceChecked = prefs.getBoolean("service",true);
		if (serviceChecked) {
			emailServiceSelectBtn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.ml_v3_selected_img"));
			phoneServiceSelectBtn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.ml_v3_selected_img"));
		}else{
			emailServiceSelectBtn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.ml_v3_normal_img"));
			phoneServiceSelectBtn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.ml_v3_normal_img"));
		}
		// onActivityResult runs before onResume, so any xlkState from the picker result is
		// replaced by true here.
		if(countryBtn !=null){
			xlkState = true;
			countryBtn.setBackgroundResource(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.drawable.ml_v3_push_img"));
		}
	}

	/**
	 * Serves the two page views directly; each page's key object is the view itself.
	 */
	public class PagesAdapter extends PagerAdapter {
		public List<View> views;

		public PagesAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public int getCount() {
			// The count is fixed at 2 whatever the list holds, so the list needs both pages at
			// indexes 0 and 1.
			return 2;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are keyed by the view, so identity comparison is enough.
			return arg0 == arg1;
		}
	}

	/**
	 * Only onPageSelected has work; scrolling callbacks are empty.
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Page 1 highlights the email tab; page 0 highlights the phone tab and makes the phone
			// number field focusable.
			if(position==1){
				phoneTab.setBackgroundResource(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.drawable.ml_v3_reg_normal_img"));
				emailTab.setBackgroundResource(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.drawable.ml_v3_reg_selected_img"));
			}else{
				phoneNumEdit.setFocusable(true);
				phoneTab.setBackgroundResource(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.drawable.ml_v3_reg_selected_img"));
				emailTab.setBackgroundResource(ResourceHelper.getIdentifier(HwRegistActivity.this, "R.drawable.ml_v3_reg_normal_img"));
			}
		}
	}

}
