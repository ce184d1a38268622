/*
 * Login screen for an account ID and password that runs a GuestLoginThread and shows the outcome
 * in a dialog. The click listener validates both fields and copies them into the public username
 * and password fields before starting the thread; handler runs on the main thread and turns
 * message codes into toasts, loading-dialog changes, or a call to handleResponse for a finished
 * login. handleResponse parses the JSON reply: on result 200 it saves the AES-encoded credentials
 * to the AccountMsg preferences, hands the reply's data fields to HWGame.loginCallBack.onSuccess,
 * and offers a dialog that closes the screen; otherwise it shows the server's msg. When started
 * with a regSucc extra, the same handling runs at once on that registration reply.
 */
package com.solnomex.account;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ml.utils.AESEncodeUtils;
import com.ml.utils.CusLoadingDialog;
import com.ml.utils.HWCustomDialog;
import com.ml.utils.HWSdkUtils;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GuestLoginThread;

public class GuestLoginActivity extends MLbaseActivity {
	public SharedPreferences preferences;
	public String username;
	public String password;
	public EditText accountIdInput;
	public EditText passwordInput;
	public Button sureButton;
	public Button cancelButton;
	/**
	 * Replaced on each MSG_SHOWLOADING and released in onDestroy.
	 */
	public CusLoadingDialog loadingDialog;
	/**
	 * Set to this in onCreate; handleResponse skips its dialog while this is null or finishing.
	 */
	public Activity activity;

	/**
	 * Built with the no-argument Handler constructor while the activity is created on the main
	 * thread, so every case below runs on the main thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HWSdkUtils.MSG_TOASTMAKE:
				Toast.makeText(GuestLoginActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			// Any dialog already held is dismissed before a new one replaces it, so repeated show
			// messages do not stack dialogs.
			case HWSdkUtils.MSG_SHOWLOADING:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				loadingDialog = CusLoadingDialog.getDialog(GuestLoginActivity.this);
				loadingDialog.show();
				break;
			case HWSdkUtils.MSG_HIDELOADING:
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				break;
			// obj must hold the reply text, which goes through dispatchResponse to handleResponse.
			case HWSdkUtils.MSG_LOGINFINISH:
				String result = msg.obj.toString();
				dispatchResponse(GuestLoginActivity.this, result);
				break;
			}
		};
	};

	public View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// 双击控制
			if (HWSdkUtils.isFastClick()) {
				return;
			}

			if (v.getId() == sureButton.getId()) {

				// Stored in fields rather than locals because handleResponse later writes these
				// same values to preferences.
				username = accountIdInput.getText().toString().trim();
				password = passwordInput.getText().toString().trim();

				String msg;
				if (username == null || "".equals(username)) {
					msg = getString(ResourceHelper.getIdentifier(activity, "R.string.ml_hw_v_fastlogin_accountidext_string"));
					sendToHandler(HWSdkUtils.MSG_TOASTMAKE, msg);
					return;
				}

				if (password == null || "".equals(password)) {
					msg = getString(ResourceHelper.getIdentifier(activity, "R.string.ml_hw_v_fastlogin_accountmmext_string"));
					sendToHandler(HWSdkUtils.MSG_TOASTMAKE, msg);
					return;
				}

				// The thread receives the whole activity, not the entered values.
				GuestLoginThread thread = new GuestLoginThread(GuestLoginActivity.this);
				thread.start();

			} else if (v.getId() == cancelButton.getId()) {
				// overridePendingTransition(0, 0) right after finish closes the screen with no
				// animation.
				GuestLoginActivity.this.finish();
				GuestLoginActivity.this.overridePendingTransition(0, 0);
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getIdentifier(this, "R.layout.hw_v2_sdk_fastlogin_main"));
		activity = this;

		try {
			// Lookup errors are only printed; the listener setup below still needs sureButton and
			// cancelButton to be non-null.
			initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		sureButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		// Opened before handleResponse may run below, since its success path writes to it.
		preferences = getSharedPreferences("AccountMsg", Context.MODE_PRIVATE);

		Intent intent = getIntent();

		// 判断是否从注册界面过来的，是就填充
		if (intent != null) {
			if (intent.getStringExtra("regSucc") != null) {

				String regData = intent.getStringExtra("regSucc");
				// Fields are set before handleResponse because its success path saves them; an
				// empty pair passed from registration is saved as is.
				username = intent.getStringExtra("username");
				password = intent.getStringExtra("password");

				accountIdInput.setText(intent.getStringExtra("username"));
				passwordInput.setText(intent.getStringExtra("password"));
				handleResponse(regData);
			}
		}
	}

	public final void initViews() {

		sureButton = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_hw_v_fastlogin_sure_btn"));
		cancelButton = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_fastlogin_cancel_btn"));
		accountIdInput = (EditText) findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_fastlogin_accountid_ext"));
		passwordInput = (EditText) findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_fastlogin_mm_ext"));

	}

	/**
	 * @Description: 发送消息到主线程
	 */
	public final void sendToHandler(final int code, final String msg) {
		Message message = new Message();
		message.what = code;
		message.obj = msg;
		if (handler != null) {
			handler.sendMessage(message);
		}
	}

	/**
	 * Static entry point that handler uses to reach handleResponse on a given activity.
	 */
	public static void dispatchResponse(GuestLoginActivity activity, String response) {
		activity.handleResponse(response);
	}

	/**
	 * Expects JSON with an int result, plus a data object when result is 200, or a msg string
	 * otherwise.
	 */
	public final void handleResponse(String response) {
		try {
			JSONObject reply = new JSONObject(response);

			int result = reply.getInt("result");

			HWCustomDialog.Builder builder = null;
			HashMap<String, String> callbackMap = new HashMap<String, String>();
			if (result == 200) {

				// Read before preferences are written, so a 200 reply without data throws and
				// nothing is saved.
				JSONObject data = reply.getJSONObject("data");
				// Each credential is encoded by AESEncodeUtils.aes and written with its own
				// commit.
				preferences.edit().putString("username", AESEncodeUtils.aes(username)).commit();
				preferences.edit().putString("password", AESEncodeUtils.aes(password)).commit();

				// Every field of "data" is copied as a string. The "solnomex" entry is added to the
				// map after the copy.
				Iterator<String> it = data.keys();
				while (it.hasNext()) {
					String key = it.next();
					callbackMap.put(key, data.get(key).toString());
				}
				callbackMap.put("solnomex", "solnomex");
				// The callback fires before the finishing check, so it runs even when no dialog
				// can be shown.
				HWGame.loginCallBack.onSuccess(callbackMap);

				if (activity == null || activity.isFinishing())
					return;
				String success = getString(ResourceHelper.getIdentifier(this, "R.string.ml_v2_v_fastlogin_jcm_success"));
				String cancle = getString(ResourceHelper.getIdentifier(this, "R.string.hw_service_first_exit_string"));
				builder = new HWCustomDialog.Builder(activity, null, success, "", cancle, "");

				// Confirming success dismisses the dialog and closes this screen.
				builder.setPositiveButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						GuestLoginActivity.this.finish();
					}
				});
			} else {
				callbackMap.put("code", result + "");
				
				if (activity == null || activity.isFinishing())
					return;
				builder = new HWCustomDialog.Builder(activity, null, reply.getString("msg"), "",
						getString(ResourceHelper.getIdentifier(this, "R.string.hw_service_first_exit_string")), "");

				// On failure the button only dismisses, leaving the form open for another try.
				builder.setPositiveButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

			}
			// Reached only after a branch built the builder; the early returns skip it.
			builder.createCommon().show();
		} catch (JSONException e) {
			// Unparseable responses show the login-failed text, and no callback is made.
			e.printStackTrace();
			sendToHandler(HWSdkUtils.MSG_TOASTMAKE, getString(ResourceHelper.getIdentifier(this, "R.string.ml_hw_v_fastlogin_loginfail_string")));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissed if still showing, and the reference is cleared.
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			loadingDialog = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here; other keys go to the superclass, unlike the registration screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
