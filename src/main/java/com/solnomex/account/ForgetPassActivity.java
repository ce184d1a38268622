/*
 * Runs a two-page password-reset screen in a ViewPager, with one page for a phone account and one
 * for an email account. Button taps set accountType and start background threads that request a
 * verification code or submit the new password. Those threads report back through postMessage or
 * notifyHandler, and the handler turns the messages into toasts, loading dialogs, countdown text
 * on the code buttons, and calls to onVcodeResult and onResetResult. The countingDown flag and
 * countdownSeconds are shared by the handler, the countdown thread and the lifecycle methods. A
 * running countdown outlives the activity: onDestroy stores an absolute end time in the AccountMsg
 * preferences and onCreate reads it back.
 */
package com.solnomex.account;

import android.app.Dialog;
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
import android.view.MotionEvent;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ResetPasswordThread;
import unnamed.VcodeCountdownThread;
import unnamed.VcodeRequestThread;

/**
 * 找回密码界面
 */
public class ForgetPassActivity extends MLbaseActivity {
	/**
	 * initViews fills these. Widgets on the two pages come from the inflated phoneView and
	 * emailView, and the tabs and close button come from the activity layout.
	 */
	public Button phoneVcodeButton, phoneVisitButton, phoneNextButton,
			emailVisitButton, emailNextButton, emailVcodeButton,
			closeButton, countryButton;
	public EditText phoneNumEdit, phonePwdEdit, phoneVcodeEdit,
			emailPwdEdit, emailEdit, emailVcodeEdit;
	public TextView phoneTab, emailTab;
	public View emailView, phoneView;
	public List<View> pages;
	public ViewPager viewPager;
	/**
	 * These flags say whether each password field shows plain text. clickListener flips them, and
	 * initViews applies their starting value of false.
	 */
	public boolean emailPwdVisible = false;
	public boolean phonePwdVisible = false;
	public int accountType = 1;// 账号类型 1代表手机；2代表邮箱
	public Dialog loadingDialog;
	public EditText areaEdit; 
	/**
	 * The country button toggles this, and onResume sets it back to true each time the screen
	 * returns to the foreground.
	 */
	public boolean countrySelected = true;
	/**
	 * True while a verification-code countdown runs, and while it is set, requestVcode sends
	 * nothing and tab taps are ignored. The handler clears it when the seconds reach 0, and
	 * outside threads write it through setCountingDown.
	 */
	public boolean countingDown;
	public SharedPreferences prefs;
	/**
	 * Holds the dialling code from the last country picked in SearchCountry, without the short
	 * name that areaEdit shows next to it.
	 */
	public String countryNum;
	
	/**
	 * onDestroy uses this to compute the stored end time, and onVcodeResult sets it to 1 when a
	 * code request fails.
	 */
	public int countdownSeconds;
	// 消息处理
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HWSdkUtils.MSG_TOASTMAKE:
				Toast.makeText(ForgetPassActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			case HWSdkUtils.MSG_GETVCODEFINISH:
				onVcodeResult(msg.obj.toString());
				break;
			case HWSdkUtils.MSG_RETPWFINISH:
				onResetResult(msg.obj.toString());
				break;
			case HWSdkUtils.MSG_HIDELOADING:
				// 取消加载框
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();
				break;
			case HWSdkUtils.MSG_SHOWLOADING:
				// 显示加载框
				if (loadingDialog != null)
					loadingDialog.dismiss();
				// Any dialog already showing is dismissed first, so repeated show messages do not
				// stack two loading dialogs.
				loadingDialog = LoadingDialog
						.createLoadingDialog(ForgetPassActivity.this,
								msg.obj.toString(), null, null);
				loadingDialog.show();
				break;
		    case HWSdkUtils.MSG_LEFTTIME:
			// 更新验证码倒计时
			final int secondsLeft = Integer.parseInt((msg.obj.toString()));
			if (accountType == 1) {
				if (secondsLeft > 0) {
					phoneVcodeButton
							.setBackgroundResource(ResourceHelper
									.getIdentifier(
											ForgetPassActivity.this,
											"R.drawable.ml_v3_reg_normal_img"));
					phoneVcodeButton.setTextColor(Color.rgb(255, 255, 255));
					phoneVcodeButton.setText(String.format(getString(ResourceHelper.getIdentifier(ForgetPassActivity.this,
									"R.string.hw_yy_forgetmm_4")), secondsLeft));
				} else {
					phoneVcodeButton
							.setBackgroundResource(ResourceHelper
									.getIdentifier(
											ForgetPassActivity.this,
											"R.drawable.ml_v3_vcode_img"));
					phoneVcodeButton.setTextColor(Color.rgb(112, 112, 112));
					phoneVcodeButton.setText(getString(ResourceHelper
							.getIdentifier(ForgetPassActivity.this,
									"R.string.ml_str_v3_getvcode")));
					countingDown = false;
				}
			} else if (accountType == 2) {
				if (secondsLeft > 0) {
					emailVcodeButton
							.setBackgroundResource(ResourceHelper
									.getIdentifier(
											ForgetPassActivity.this,
											"R.drawable.ml_v3_reg_normal_img"));
					emailVcodeButton.setTextColor(Color.rgb(255, 255, 255));
					emailVcodeButton.setText(String.format(
							getString(ResourceHelper.getIdentifier(ForgetPassActivity.this,"R.string.hw_yy_forgetmm_4")),
							secondsLeft));
				} else {
					emailVcodeButton
							.setBackgroundResource(ResourceHelper
									.getIdentifier(
											ForgetPassActivity.this,
											"R.drawable.ml_v3_vcode_img"));
					emailVcodeButton.setTextColor(Color.rgb(112, 112, 112));
					emailVcodeButton.setText(getString(ResourceHelper
							.getIdentifier(ForgetPassActivity.this,
									"R.string.ml_str_v3_getvcode")));
					countingDown = false;
				}
			}
			break; 
			}
		}
	};

	/**
	 * 找回密码提交结果
	 * 
	 * @param resetSucc
	 */
	public void onResetResult(String resetSucc) {
		// Parses the server reply to a reset, where result 200 means success and any other value
		// only shows the reply's msg. A reply that is not JSON, or that lacks result or msg, is
		// printed and otherwise ignored.
		JSONObject json;
		try {
			json = new JSONObject(resetSucc);
			int result = json.getInt("result");
			if (result == 200) {
				postMessage(HWSdkUtils.MSG_TOASTMAKE, json.getString("msg"));
				String username = "";
				String password = "";
				// accountType is set by the verification-code and submit buttons, so the credentials
				// come from the page that was submitted.
				if (accountType == 1) {
					username = phoneNumEdit.getText().toString().trim();
					password = phonePwdEdit.getText().toString().trim();
				} else if (accountType == 2) {
					username = emailEdit.getText().toString().trim();
					password = emailPwdEdit.getText().toString().trim();
				}
				postMessage(HWSdkUtils.MSG_TOASTMAKE, json.getString("msg"));
				// On success, BindLoginActivity receives the entered credentials, the raw reply
				// and type 17, and this screen then finishes with no transition animation.
				Intent intent = new Intent(ForgetPassActivity.this, BindLoginActivity.class);
				Bundle extras = new Bundle();
				extras.putInt("type", 17);
				extras.putString("resetSucc", resetSucc);
				extras.putString("username", username);
				extras.putString("password", password);
				intent.putExtras(extras);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			} else {
				postMessage(HWSdkUtils.MSG_TOASTMAKE, json.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 验证码结果
	 * 
	 * @param vcodeRes
	 */
	public void onVcodeResult(String vcodeRes) {
		// Handles the reply to a code request. On 200 it starts a 60-second VcodeCountdownThread
		// unless one is already running, and it shows the reply's msg in both cases.
		JSONObject json;
		try {
			json = new JSONObject(vcodeRes);
			int result = json.getInt("result");
			if (result == 200) {
				if (!countingDown) {
					new VcodeCountdownThread(ForgetPassActivity.this,60).start();
				} 
			} else {
				countdownSeconds =1;
			}
			postMessage(HWSdkUtils.MSG_TOASTMAKE, json.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 请求验证码
	 */
	public void requestVcode() {
		String account;
		// No request is sent while the previous code's countdown is still running.
		if (countingDown) return;
		// Type 1 reads the phone number, and any other type reads the email field. An empty entry
		// shows a hint toast and sends nothing.
		if (accountType == 1) {
			account = phoneNumEdit.getText().toString().trim();
			if (account == null || "".equals(account)) {
				postMessage(HWSdkUtils.MSG_TOASTMAKE, getString(ResourceHelper.getIdentifier(ForgetPassActivity.this,"R.string.hw_yy_forgetmm_6")));
				return;
			}
		} else {
			account = emailEdit.getText().toString().trim();
			if (account == null || "".equals(account)) {
				postMessage(HWSdkUtils.MSG_TOASTMAKE, getString(ResourceHelper.getIdentifier(ForgetPassActivity.this,"R.string.hw_yy_forgetmm_7")));
				return;
			}
		}
		// This runs off the main thread, and its reply comes back as MSG_GETVCODEFINISH, which the
		// handler passes to onVcodeResult.
		new VcodeRequestThread(ForgetPassActivity.this,accountType,account).start();
	}
	/**
	 * 提交重置密码
	 * 
	 * @param accountType
	 */ 
	public void submitReset(int accountType) {
		// The parameter hides the field of the same name, and the callers pass the field just
		// after setting it. The account, code and new password must all be non-empty after
		// trimming; otherwise a dialog is shown and no request is sent.
		String account = "";
		String password = "";
		String vcode = "";
		if (accountType == 1) {
			account = phoneNumEdit.getText().toString().trim();
			vcode = phoneVcodeEdit.getText().toString().trim();
			password = phonePwdEdit.getText().toString().trim();
		} else if (accountType == 2) {
			account = emailEdit.getText().toString().trim();
			vcode = emailVcodeEdit.getText().toString().trim();
			password = emailPwdEdit.getText().toString().trim();
		}
		if (account == null || "".equals(account) || vcode == null
				|| "".equals(vcode) || password == null
				|| "".equals(password)) {
			showMessageDialog(getString(ResourceHelper.getIdentifier(ForgetPassActivity.this,"R.string.hw_yy_login_2")));
		} else {
			// The reply returns through the handler as MSG_RETPWFINISH and is handled by
			// onResetResult.
			new ResetPasswordThread(ForgetPassActivity.this,accountType,account,password,vcode).start();
		}

	}
	/**
	 * 发送消息
	 * 
	 * @param what
	 * @param obj
	 */
	public final void postMessage(int what, String obj){
		// Wraps a string payload in a Message for the handler. UI updates from this class, and
		// through notifyHandler from its worker threads, go through here.
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		if(handler != null){
			handler.sendMessage(message);
		}
	}

	/**
	 * 供外部线程向界面发送消息
	 */
	public static void notifyHandler(ForgetPassActivity activity, int what, String obj) {
		// Static entry point for worker threads, which hold the activity and post through it.
		activity.postMessage(what, obj);
	}

	/**
	 * 供外部线程设置倒计时状态
	 */
	public static boolean setCountingDown(ForgetPassActivity activity, boolean countingDown) {
		// Returns the value it stored.
		activity.countingDown = countingDown;
		return countingDown;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A failure in loading the layout or finding the views is printed, not rethrown. The
		// listener registration below relies on initViews having filled every widget field.
		try {
			int layoutId = ResourceHelper.getIdentifier(this,
					"R.layout.ml_v3_forgetpw");
			setContentView(layoutId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		phoneTab.setOnClickListener(clickListener);
		emailTab.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
		countryButton.setOnClickListener(clickListener);
		phoneVcodeButton.setOnClickListener(clickListener);
		phoneNextButton.setOnClickListener(clickListener);
		emailVcodeButton.setOnClickListener(clickListener);
		emailNextButton.setOnClickListener(clickListener);
		phoneVisitButton.setOnClickListener(clickListener);
		emailVisitButton.setOnClickListener(clickListener);
		// Restores the countdown that onDestroy saved if it had not yet ended.
		prefs = getSharedPreferences("AccountMsg", MODE_PRIVATE);
        // vCodeLeftTimeMM holds an absolute expiry time in epoch milliseconds; 0 or a past time
        // gives leftMillis <= 0 and no countdown.
        long leftMillis = prefs.getLong("vCodeLeftTimeMM", 0L) - System.currentTimeMillis();
        if (leftMillis > 0L)
        {
          // The long is cast to int before dividing, so the seconds round down; 45300 ms left
          // gives 45.
          int seconds = (int)leftMillis / 1000;
          if (!this.countingDown) {
              new VcodeCountdownThread(ForgetPassActivity.this,seconds).start();
          }
        }
		
	}

	/**
	 * 修改密码显示对话框
	 * 
	 * @param msg
	 */
	public final void showMessageDialog(String msg) {
		// Shows a plain notice whose single button only dismisses it.
		HWCustomDialog.Builder builder = new HWCustomDialog.Builder(ForgetPassActivity.this, msg);
		builder.setPositiveButton(
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, null);
		Dialog d = builder.createCommon();
		d.show();
	}

	public ForgetPassActivity() {
		// 按钮按下与抬起时的文字颜色变化
		new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == phoneNextButton.getId()) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						phoneNextButton.setTextColor(Color.rgb(255, 255, 255));
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						phoneNextButton.setTextColor(Color.rgb(64, 91, 150));
					}
				} else if (v.getId() == emailNextButton.getId()) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						emailNextButton.setTextColor(Color.rgb(255, 255, 255));
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						emailNextButton.setTextColor(Color.rgb(64, 91, 150));
					}
				} else if (v.getId() == emailVcodeButton.getId()) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						emailVcodeButton.setTextColor(Color.rgb(255, 255, 255));
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						emailVcodeButton.setTextColor(Color.rgb(169, 169, 169));
					}
				} else if (v.getId() == phoneVcodeButton.getId()) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						phoneVcodeButton.setTextColor(Color.rgb(255, 255, 255));
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						phoneVcodeButton.setTextColor(Color.rgb(169, 169, 169));
					}
				} else {
					return false;
				}
				return false;
			}
		};
	}

	/**
	 * 控件点击事件
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A tap that HWSdkUtils.isFastClick reports as too soon after the last one is dropped
			// before any branch runs.
			if(HWSdkUtils.isFastClick()){
				return;
			}
			// Tab taps are ignored while countingDown is set, and otherwise switch pages without a
			// scroll animation.
			if (v.getId() == phoneTab.getId()) {
				//切换到phone
				if (countingDown) return;
				viewPager.setCurrentItem(0, false);
			} else if (v.getId() == emailTab.getId()) {
				//切换到email
				if (countingDown) return;
				viewPager.setCurrentItem(1, false);
			}else if (v.getId() == closeButton.getId()) {
				//关闭相应的界面
				Intent intent=new Intent(ForgetPassActivity.this,BindLoginActivity.class); 
				// Close opens BindLoginActivity and finishes this screen, with no transition
				// animation.
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			} else if(v.getId()==emailVisitButton.getId()){
				//是否显示邮箱密码
				if(emailPwdVisible){
					// PasswordTransformationMethod masks the text and
					// HideReturnsTransformationMethod shows it plainly, and the icon follows the
					// flag.
					emailPwdVisible = false;
					emailVisitButton.setBackgroundResource(ResourceHelper
							.getIdentifier(ForgetPassActivity.this,
									"R.drawable.ml_v3_hidepw_img")); 
					emailPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}else{
					emailPwdVisible = true;
					emailVisitButton.setBackgroundResource(ResourceHelper
							.getIdentifier(ForgetPassActivity.this,
									"R.drawable.ml_v3_showpw_img"));
					emailPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
			}else if(v.getId()==phoneVisitButton.getId()){
				//是否显示手机密码
				if(phonePwdVisible){
					phonePwdVisible = false;
					phoneVisitButton.setBackgroundResource(ResourceHelper
							.getIdentifier(ForgetPassActivity.this,
									"R.drawable.ml_v3_hidepw_img")); 
					phonePwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}else{
					phonePwdVisible = true;
					phoneVisitButton.setBackgroundResource(ResourceHelper
							.getIdentifier(ForgetPassActivity.this,
									"R.drawable.ml_v3_showpw_img"));
					phonePwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
			}else if(v.getId()==countryButton.getId()){
				// 进入国家或地区列表(区号)
				if (countrySelected) {
					// The first tap opens SearchCountry with request code 1 and type Forget, and
					// the choice comes back in onActivityResult. A second tap before onResume only
					// resets the flag, and both branches set the same drawable.
					countrySelected = false;
					countryButton.setBackgroundResource(ResourceHelper
							.getIdentifier(ForgetPassActivity.this,
									"R.drawable.ml_v3_push_img"));
					Intent intent=new Intent(ForgetPassActivity.this,SearchCountry.class); 
					Bundle extras=new Bundle(); 
					extras.putString("type", "Forget");
					intent.putExtras(extras);
					startActivityForResult(intent, 1);
					overridePendingTransition(0, 0);
					} else {
						countrySelected = true;
						countryButton
							.setBackgroundResource(ResourceHelper
									.getIdentifier(ForgetPassActivity.this,
											"R.drawable.ml_v3_push_img"));
					}	
			}else if(v.getId()==phoneVcodeButton.getId()){
				//请求手机验证码
				accountType = 1;
				// Each code or submit button fixes accountType before acting, because requestVcode
				// and the countdown branch of the handler read it to choose between the phone and
				// email pages.
				requestVcode();
			}else if(v.getId() == phoneNextButton.getId()){
				//手机提交重置按钮
				accountType = 1;
				submitReset(accountType);
			} else if (v.getId() == emailVcodeButton.getId()) {
				//请求邮箱验证码
				accountType = 2;
				requestVcode();
			} else if (v.getId() == emailNextButton.getId()) {
				//邮箱提交重置按钮
				accountType = 2;
				submitReset(accountType);
			}
		}
	};
	/**
	 * viewpage页面适配器
	 * 
	 */
	public class ContentPagerAdapter extends PagerAdapter {
		/**
		 * Holds the page views. getCount always reports 2, so the list must hold the phone page at
		 * index 0 and the email page at index 1.
		 */
		public List<View> views;

		public ContentPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view instance that instantiateItem added.
			container.removeView(views.get(position));
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page view itself serves as the key object, which is why isViewFromObject
			// compares by identity.
			container.addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
	/**
	 * viewpage页面改变
	 * 
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Only the tab backgrounds change here, and accountType keeps the value from the last
			// button tap. Position 1 highlights the email tab, and any other position highlights
			// the phone tab.
			if (position == 1) {
				phoneTab.setBackgroundResource(ResourceHelper.getIdentifier(ForgetPassActivity.this,"R.drawable.ml_v3_reg_normal_img"));
				emailTab.setBackgroundResource(ResourceHelper.getIdentifier(ForgetPassActivity.this,"R.drawable.ml_v3_reg_selected_img"));
			} else {
				phoneNumEdit.setFocusable(true);
				phoneTab.setBackgroundResource(ResourceHelper.getIdentifier(ForgetPassActivity.this,"R.drawable.ml_v3_reg_selected_img"));
				emailTab.setBackgroundResource(ResourceHelper.getIdentifier(ForgetPassActivity.this,"R.drawable.ml_v3_reg_normal_img"));
			}
		}
	}
	public final void initViews(){
		// Both pages are inflated without a parent, so their widgets are looked up on phoneView
		// and emailView. The tabs and close button are part of the activity layout.
		viewPager = (ViewPager) findViewById(ResourceHelper.getIdentifier(this,
				"R.id.forget_vPager"));
		pages = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		/* 初始化手机找回密码 */
		phoneView = inflater.inflate(ResourceHelper.getIdentifier(this,
				"R.layout.ml_v3_forgetpw_phone"), null);
		/* 初始化邮箱找回密码 */
		emailView = inflater.inflate(ResourceHelper.getIdentifier(this,
				"R.layout.ml_v3_forgetpw_email"), null);
		countryButton = (Button) phoneView.findViewById(ResourceHelper.getIdentifier(
				this, "R.id.hw_forget_xlk"));
		phoneVcodeButton = (Button) phoneView.findViewById(ResourceHelper.getIdentifier(this,
				"R.id.hw_forget_getVcode"));
		phoneNextButton = (Button) phoneView.findViewById(ResourceHelper.getIdentifier(
				this, "R.id.hw_forget_nextstep"));
		areaEdit = (EditText) phoneView.findViewById(ResourceHelper.getIdentifier(this,
				"R.id.hw_forget_area"));
		phoneNumEdit = (EditText) phoneView.findViewById(ResourceHelper.getIdentifier(
				this, "R.id.hw_forget_phone_num"));
		phoneVcodeEdit = (EditText) phoneView.findViewById(ResourceHelper
				.getIdentifier(this, "R.id.hw_forget_vcode"));
		phoneVisitButton = (Button) phoneView.findViewById(ResourceHelper
				.getIdentifier(this, "R.id.hw_forget_phone_visit"));
		phonePwdEdit = (EditText) phoneView.findViewById(ResourceHelper
				.getIdentifier(this, "R.id.hw_forget_phone_num_pwd"));
		emailPwdEdit = (EditText) emailView.findViewById(ResourceHelper
				.getIdentifier(this, "R.id.hw_forget_email_pwd"));
		emailVisitButton = (Button) emailView.findViewById(ResourceHelper
				.getIdentifier(this, "R.id.hw_forget_email_visit"));
		emailNextButton = (Button) emailView.findViewById(ResourceHelper.getIdentifier(
				this, "R.id.hw_forget_email_nextstep"));
		emailVcodeButton = (Button) emailView.findViewById(ResourceHelper
				.getIdentifier(this, "R.id.hw_forget_email_getVcode"));
		emailEdit = (EditText) emailView.findViewById(ResourceHelper.getIdentifier(this,
				"R.id.hw_forget_email_num"));
		emailVcodeEdit= (EditText) emailView.findViewById(ResourceHelper.getIdentifier(this,
				"R.id.hw_forget_email_vcode"));
		phoneTab = (TextView) findViewById(ResourceHelper.getIdentifier(this,
				"R.id.hw_forget_phone"));
		emailTab = (TextView) findViewById(ResourceHelper.getIdentifier(this,
				"R.id.hw_forget_email"));
		closeButton=(Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_forget_close"));

		//设置自定义字体
		FontsUtil.setFonts(this, phoneNumEdit);
		FontsUtil.setFonts(this, phoneVcodeEdit);
		FontsUtil.setFonts(this, emailEdit);
		FontsUtil.setFonts(this, emailVcodeEdit);
		FontsUtil.setFonts(this, phonePwdEdit);
		FontsUtil.setFonts(this, emailPwdEdit);
		FontsUtil.setFonts(this, areaEdit);  
		FontsUtil.setFonts(this, emailVcodeButton);  
		FontsUtil.setFonts(this, phoneVcodeButton); 
		// 手机密码内容显示或隐藏
		if (phonePwdVisible) {
			phoneVisitButton.setBackgroundResource(ResourceHelper
					.getIdentifier(this, "R.drawable.ml_v3_showpw_img"));
			phonePwdEdit
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			phoneVisitButton.setBackgroundResource(ResourceHelper
					.getIdentifier(this, "R.drawable.ml_v3_hidepw_img"));
			phonePwdEdit
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
		// 邮箱密码内容显示或隐藏
		if (emailPwdVisible) {
			emailVisitButton.setBackgroundResource(ResourceHelper.getIdentifier(this,
					"R.drawable.ml_v3_showpw_img"));
			emailPwdEdit
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			emailVisitButton.setBackgroundResource(ResourceHelper.getIdentifier(this,
					"R.drawable.ml_v3_hidepw_img"));
			emailPwdEdit.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
		// 把需要滑动的布局主件添加到List<View>中
		pages.add(phoneView);
		// The order matters: index 0 is the phone page and index 1 is the email page, matching the
		// tab handlers and PageChangeListener.
		pages.add(emailView);
		// 适配器
		ContentPagerAdapter adapter = new ContentPagerAdapter(pages);
		// 适配器的绑定
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		// 页面改变事件
		viewPager.setOnPageChangeListener(new PageChangeListener());

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2004 is acted on, and the extras must then be present. areaEdit shows
		// the dialling code and short name joined by a space, while countryNum keeps only the
		// code.
		if (resultCode == 2004) {
			Bundle extras = data.getExtras();
			String cname= extras.getString("name");
			String cnamejx= extras.getString("namejx");
			String countrynum= extras.getString("countrynum");
			boolean xlkstate=extras.getBoolean("xlkstate");
			if(xlkstate){
				
				countryButton.setBackgroundResource(ResourceHelper
						.getIdentifier(this, "R.drawable.ml_v3_push_img"));
				}
			
			// countrySelected takes the xlkstate value that SearchCountry sent back.
			countrySelected = xlkstate;
			this.countryNum = countrynum;
			countrynum = countrynum+" "+cnamejx;
			areaEdit.setText(countrynum);
		}
	}

    @Override
    public void onDestroy() {
    	super.onDestroy();
        
        // Saves when the countdown should end so the next onCreate can resume it. With
        // countdownSeconds at 37 and the clock at T ms, T + 37000 is stored. When no countdown
        // runs, 0 is stored, which onCreate treats as no countdown.
        SharedPreferences.Editor editor=null;
        long endTime =0L;
        if (countingDown)
        {
          editor = this.prefs.edit();
          endTime = System.currentTimeMillis() + 1000 * this.countdownSeconds;
          editor.putLong("vCodeLeftTimeMM", endTime).commit();
          return;
        }
        editor = this.prefs.edit();
        endTime = 0L;
        editor.putLong("vCodeLeftTimeMM", endTime).commit();
      }
    
    

	// 点击返回键的时候，不执行activity的finish方法。
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		if (keycode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		// Keys other than back get the default handling.
		return super.onKeyDown(keycode, event);
	}
	@Override
	public void onResume() {
		super.onResume();
		// The null check covers the case where initViews did not find the button. Each return to
		// the foreground, including from SearchCountry, resets the country toggle to its first
		// state.
		if (countryButton != null) {
			countrySelected = true;
			countryButton
					.setBackgroundResource(ResourceHelper
							.getIdentifier(ForgetPassActivity.this,
									"R.drawable.ml_v3_push_img"));
		}
	}
}
