/*
 * Registration screen that fills its form with a generated account name and six-digit password,
 * lets the user edit them, and starts a background RegisterThread to submit them. Button clicks
 * and touches go to RegisterClickListener and RegisterTouchListener, and status messages are
 * posted through SendToHandler to a RegisterHandler; all three are built with this activity. A
 * JSON reply passed to registerFinish either opens Login carrying the reply and credentials and
 * then shows a confirmation dialog, or posts the server's msg as a toast. The back key is
 * swallowed, and a result code 15 from a started activity is passed up and closes this one.
 */
package com.solnomex.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.MLBaseActivity;
import com.melredor.sdk.MLSDK;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfirmDialogCancelListener;
import unnamed.ConfirmDialogListener;
import unnamed.RegisterClickListener;
import unnamed.RegisterHandler;
import unnamed.RegisterThread;
import unnamed.RegisterTouchListener;
import com.ml.utils.HWSdkUtils;

/**
 * 普通注册
 *
 */
public class GeneralRegist extends MLBaseActivity {
	private SharedPreferences preferences;
	
	/**
	 * Only the value 1 makes registerFinish forward the typed name and password to Login; any
	 * other value sends empty strings.
	 */
	public int registerType;

	public LinearLayout layoutRes;

	public Button mGeneralRegistBtn;
	public Button mAutoCreateBtn;
	public Button mBackBtn;
	public Button toAccountRegistBtn;
	private EditText edt_general_name;
	private EditText edt_general_pw;
	public Dialog loadingDialog;
	/**
	 * Empty until generalRegister stores the current channel number as text, which it does on each
	 * attempt before the thread starts.
	 */
	public String channleId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(ResourceHelper.getIdentifier(this, "R.layout.ml_tt_reg_general"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		preferences = getSharedPreferences("AccountInfo", Context.MODE_PRIVATE);
		// InitCtrls must run first, because BindEvent and autoCreateRegInfo dereference the
		// buttons and text fields it looks up.
		InitCtrls();
		BindEvent();
		autoCreateRegInfo();
	}

	private void BindEvent() {
		mGeneralRegistBtn.setOnClickListener(clickListener);
		mAutoCreateBtn.setOnClickListener(clickListener);
		mBackBtn.setOnClickListener(clickListener);
		toAccountRegistBtn.setOnClickListener(clickListener);

		mGeneralRegistBtn.setOnTouchListener(touchListener);
		mBackBtn.setOnTouchListener(touchListener);
		mAutoCreateBtn.setOnTouchListener(touchListener);
		toAccountRegistBtn.setOnTouchListener(touchListener);
	}

	private void InitCtrls() {
		layoutRes = (LinearLayout) findViewById(ResourceHelper.getIdentifier(this, "R.id.layout_general_reg"));
		mGeneralRegistBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_general_reg"));
		toAccountRegistBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_tosave_reg"));
		mAutoCreateBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_auto_create"));
		edt_general_name = (EditText) findViewById(ResourceHelper.getIdentifier(this, "R.id.edt_general_name"));
		edt_general_pw = (EditText) findViewById(ResourceHelper.getIdentifier(this, "R.id.edt_general_pw"));
		mBackBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_regtoback_login"));
	}

	/**
	 * Created when the instance is constructed, with this activity; SendToHandler skips posting if
	 * it is null.
	 */
	Handler handler = new RegisterHandler(this);

	private View.OnClickListener clickListener = new RegisterClickListener(this);

	private View.OnTouchListener touchListener = new RegisterTouchListener(this);

	/**
	 * Packs a message code and text into a Message and posts it to handler, so callers on any
	 * thread can hand UI work such as toasts to it.
	 */
	public final void SendToHandler(int code, String data) {
		Message message = new Message();
		message.what = code;
		message.obj = data;
		if (handler != null) {
			this.handler.sendMessage(message);
		}
	}

	// 自动生成注册的信息
	public final void autoCreateRegInfo() {
		String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
		SecureRandom random = new SecureRandom();
		int i = random.nextInt(letters.length);
		
		// Tenths of a second since the epoch minus a fixed 14515776000; e.g. currentTimeMillis
		// 1700000000000 gives 17000000000 - 14515776000 = 2484224000, so a name might be
		// K2484224000.
		String time = Long.toString(System.currentTimeMillis() / 100 - 145157760L * 100);
		String name = letters[i] + time;
		
		int min = 100000;
		// nextInt(899999) yields 0..899998, so the password is always 100000..999998, six digits.
		int password = min + random.nextInt(899999);
		
		edt_general_name.setText(name);
		edt_general_pw.setText(Integer.toString(password));
	}

	// 普通注册
	public final void generalRegister() {
		String username = edt_general_name.getText().toString().trim();
		String password = edt_general_pw.getText().toString().trim();
		if (username == null || "".equals(username)) {
			// An empty name only posts the toast text and returns before any thread starts.
			SendToHandler(HWSdkUtils.MSG_TOASTMAKE, getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_login_2")));
			return;
		}

		if (password == null || "".equals(password)) { // 判断密码是否为空
			SendToHandler(HWSdkUtils.MSG_TOASTMAKE, getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_login_8")));
			return;
		}

		channleId = Integer.toString(MLSDK.getInstance().getCurrChannel());
		RegisterThread thread = new RegisterThread(this, username, password);
		thread.start();
	}

	/**
	 * Called with the server's JSON reply, and only result 200 counts as success. A missing result
	 * key or unparseable text throws JSONException, which is only printed, so the user gets no
	 * message.
	 */
	public final void registerFinish(String resultData) {
		try {
			JSONObject jsonObject = new JSONObject(resultData);
			int result = jsonObject.getInt("result");
			String username = "";
			String password = "";
			if (result == 200) {

				if (registerType == 1) {
					username = edt_general_name.getText().toString().trim();
					password = edt_general_pw.getText().toString().trim();
				}

				Intent intent = new Intent(GeneralRegist.this, Login.class);
				intent.putExtra("regSucc", resultData);
				intent.putExtra("username", username);
				intent.putExtra("password", password);
				startActivity(intent);
				// The dialog is shown on this activity after Login has been started.
				saveCurrentImage();
			} else {
				SendToHandler(HWSdkUtils.MSG_TOASTMAKE, jsonObject.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void saveCurrentImage() {
		com.melredor.sdk.ext.CustomDialog.Builder builder = new com.melredor.sdk.ext.CustomDialog.Builder(this);
		builder.setPositiveButton(new ConfirmDialogListener(this), new ConfirmDialogCancelListener(this));
		Dialog dialog = builder.create();
		dialog.show();
	}

	
	private String urlEncode(String str, String enc) {
		try {
			return URLEncoder.encode(str, enc);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 15 from a child activity is passed unchanged to this activity's caller and
		// the screen closes; other codes are ignored.
		if (resultCode == 15) {
			setResult(15, data);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed; other keys return false without reaching the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissed only if assigned and still showing, so the dialog does not outlive the
		// activity.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
