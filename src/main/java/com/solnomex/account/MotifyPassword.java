/*
 * Password-change screen. onCreate lays out the form, looks up its controls, binds one shared
 * MotifyPasswordClickListener to the back, find-password and submit buttons, and opens the
 * "AccountInfo" preferences. SubmitSetMotifyPassword checks the three fields and hands them to a
 * MotifyPasswordThread. SetPwFinish turns a JSON reply into a toast and, on success, returns to
 * the Login screen. All user messages pass through SendToHandler to MotifyPasswordHandler.
 */
package com.solnomex.account;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.MLBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MotifyPasswordClickListener;
import unnamed.MotifyPasswordThread;
import unnamed.MotifyPasswordHandler;
import com.ml.utils.HWSdkUtils;

public class MotifyPassword extends MLBaseActivity
{

	public Button mFindPwBtn;
	public Button mSetSubmitBtn;
	public Dialog loadingDialog;
	public Button mBackBtn;

	public SharedPreferences preferences;
	private EditText mSetUsernameEdt;
	private EditText mSetOldPwEdt;
	private EditText mSetNewPwEdt;

	// 控制UI点击事件
	private View.OnClickListener clickListener = new MotifyPasswordClickListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed; every other key returns false without reaching super.onKeyDown, so the
		// base class's key handling is skipped here.
		if ((keyCode == KeyEvent.KEYCODE_BACK))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	private void BindEvent()
	{
		// 点击事件
		mBackBtn.setOnClickListener(clickListener);
		mFindPwBtn.setOnClickListener(clickListener);
		mSetSubmitBtn.setOnClickListener(clickListener);
	}

	// 初始化UI控件
	private void InitCtrls()
	{
		mFindPwBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_to_findpw"));
		mBackBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_backto_login"));
		mSetSubmitBtn = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_setting_submit"));
		mSetUsernameEdt = (EditText) findViewById(ResourceHelper.getIdentifier(this, "R.id.edt_setting_username"));
		mSetOldPwEdt = (EditText) findViewById(ResourceHelper.getIdentifier(this, "R.id.edt_setting_oldpw"));
		mSetNewPwEdt = (EditText) findViewById(ResourceHelper.getIdentifier(this, "R.id.edt_setting_newpw"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getIdentifier(this, "R.layout.sl_tt_pw_setting"));
		// InitCtrls must come before BindEvent, which calls setOnClickListener on the buttons
		// InitCtrls looks up.
		InitCtrls();
		BindEvent();
		preferences = this.getSharedPreferences("AccountInfo", MODE_PRIVATE);
	}

	public final void SendToHandler(int what, String text)
	{

		Message msg = new Message();

		msg.what = what;
		msg.obj = text;
		if (handler != null)
			handler.sendMessage(msg);
	}

	/**
	 * Set at construction, so it exists before anything calls SendToHandler.
	 */
	Handler handler = new MotifyPasswordHandler(this);

	/**
	 * 处理修改密码结果
	 * @param payload
	 */
	public final void SetPwFinish(String payload)
	{
		JSONObject jTop;
		int nResult;
		try
		{
			jTop = new JSONObject(payload);
			nResult = jTop.getInt("result");

			// Only 200 counts as success: it toasts ml_tt_login_20, opens a new Login screen and
			// closes this one. Any other result shows the server's msg.
			if (nResult == 200)
			{
				SendToHandler(HWSdkUtils.MSG_TOASTMAKE, getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_login_20")));
				Intent intent = new Intent(MotifyPassword.this, Login.class);
				startActivity(intent);
				finish();
			}
			else
			{
				SendToHandler(HWSdkUtils.MSG_TOASTMAKE, jTop.getString("msg"));
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
			SendToHandler(HWSdkUtils.MSG_TOASTMAKE, getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_net_fail")));
		}
	}

	/**
	 * 提交修改密码
	 */
	public final void SubmitSetMotifyPassword()
	{
		final String pw_username = mSetUsernameEdt.getText().toString().trim();
		final String pw_oldpw = mSetOldPwEdt.getText().toString().trim();
		final String pw_newpw = mSetNewPwEdt.getText().toString().trim();
		// 验证用户名
		if (pw_username == null || "".equals(pw_username))
		{
			SendToHandler(HWSdkUtils.MSG_TOASTMAKE, getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_login_14")));
			return;
		}
		if (pw_oldpw == null || "".equals(pw_oldpw))
		{
			SendToHandler(HWSdkUtils.MSG_TOASTMAKE, getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_login_15")));
			return;
		}
		if (pw_newpw == null || "".equals(pw_newpw))
		{
			SendToHandler(HWSdkUtils.MSG_TOASTMAKE, getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_login_16")));
			return;
		}

		// The trimmed values are passed, so leading or trailing spaces in the passwords never
		// reach the thread.
		new MotifyPasswordThread(this,pw_username,pw_oldpw,pw_newpw).start();

	}
}
