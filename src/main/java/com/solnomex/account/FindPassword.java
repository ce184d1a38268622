/*
 * A password-recovery screen: the user requests a verification code for an account, then submits
 * the account, a new password and the code. GetVcode and SubmitRetPassword check the input and
 * start GetVcodeTask or SubmitPasswordTask, whose replies come back through GetVcodeFinish and
 * SetPwFinish; these post toasts through a MessageHandler. A 200 reply to the code request starts
 * a CountdownTask of 60, and ShowBtnState updates the code button. bGeting blocks a second request
 * or countdown while one is running. onDestroy saves the remaining time in "AccountInfo" so the
 * next onCreate can resume the countdown.
 */
package com.solnomex.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import unnamed.CountdownTask;
import unnamed.FindPasswordClickListener;
import unnamed.GetVcodeTask;
import unnamed.MessageHandler;
import unnamed.SubmitPasswordTask;
import com.ml.utils.HWSdkUtils;

public class FindPassword extends MLBaseActivity
{
	public Button mBackBtn;
	public Button mMotifypw;
	private EditText mRetUsernameEdt;
	private EditText mRetPasswordEdt;
	private EditText mRetVcodeEdt;
	public Button mRetSubmitBtn;
	public Button mGetVcodeBtn;
	public Dialog loadingDialog;
	public SharedPreferences preferences;
	/**
	 * Seconds remaining on the code countdown; onDestroy turns it into an expiry time in
	 * milliseconds.
	 */
	public int leftTimes;
	/**
	 * While true, GetVcode and setVcodeBtnState do nothing; ShowBtnState clears it once the count
	 * reaches zero.
	 */
	public boolean bGeting;
	
	/**
	 * The handler and listener are built with this activity during field initialization, before
	 * onCreate runs.
	 */
	Handler handler = new MessageHandler(this);
	private View.OnClickListener clickListener = new FindPasswordClickListener(this);		

	/**
	 * 绑定事件
	 */
	private void BindEvent() {
		// All four buttons share one listener, so InitCtrls must have run first or these calls get
		// null views.
		mBackBtn.setOnClickListener(clickListener);
		mMotifypw.setOnClickListener(clickListener);
		mRetSubmitBtn.setOnClickListener(clickListener);
		mGetVcodeBtn.setOnClickListener(clickListener);
	}

	public final void GetVcode() 
	{
		// Ignores requests while a countdown is active.
		if( this.bGeting )
			return;
		
		String username = this.mRetUsernameEdt.getText().toString().trim();
		// An empty account posts a toast and sends no request.
		if(username == null || "".equals(username.trim())){
			SendToHandler(HWSdkUtils.MSG_TOASTMAKE,this.getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_login_12")));
			return;
		}
		new GetVcodeTask(this , username).start();
	}

	/**
	 * The server's "msg" is toasted for any result, but only 200 starts the 60 countdown. For
	 * {"result":200,"msg":"sent"} the countdown starts and "sent" is shown; if "msg" is missing,
	 * the countdown has already started and no toast appears.
	 */
	public final void GetVcodeFinish(String data) {

		try {
			JSONObject jsonObject = new JSONObject(data);
			
			int result = jsonObject.getInt("result");
			if(result == 200){
				setVcodeBtnState(60);
			}
			String msg = jsonObject.getString("msg");
			SendToHandler(HWSdkUtils.MSG_TOASTMAKE, msg);
			
		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	/**
	 * 初始化按钮注册容器
	 */
	private void InitCtrls() {
		
		mBackBtn = ((Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_backto_login")));
		mMotifypw = ((Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_find_pw")));
		mRetSubmitBtn = ((Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_retrieve_submit")));
		mGetVcodeBtn  = ((Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_getVcode")));
		mRetUsernameEdt = ((EditText) findViewById(ResourceHelper.getIdentifier(this, "R.id.edt_retrieve_username")));
        mRetPasswordEdt = ((EditText) findViewById(ResourceHelper.getIdentifier(this, "R.id.edt_retrieve_pw")));
        mRetVcodeEdt = ((EditText) findViewById(ResourceHelper.getIdentifier(this, "R.id.edt_pw_vcode")));
	}
	
	/**
	 * Only enqueues a Message, so the task threads can call it to reach the UI.
	 */
	public final void SendToHandler(int what, String msgContent)
	{
	  	Message message = new Message();
		message.what = what;
		message.obj = msgContent;
		if(handler != null ){
			handler.sendMessage(message);
		}
	}
	
	/**
	 * Result 200 shows the success string, opens Login and finishes this screen; any other result
	 * shows the server's "msg"; a JSON parse failure shows the network-failure string.
	 */
	public final void SetPwFinish(String data) 
	{
		try {
			JSONObject jsonObject = new JSONObject(data);
			
			int result = jsonObject.getInt("result");
			//设置成功
			if(result == 200){
				String msg = this.getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_login_20"));
				SendToHandler(HWSdkUtils.MSG_TOASTMAKE, msg);
				startActivity(new Intent(this, Login.class));
				finish();
			}else {
				String msg = jsonObject.getString("msg");
				SendToHandler(HWSdkUtils.MSG_TOASTMAKE, msg);
			}
			
		} catch (JSONException e) {

			e.printStackTrace();
			SendToHandler(HWSdkUtils.MSG_TOASTMAKE, this.getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_net_fail")));
		}
	}
	
	public final void ShowBtnState(int leftTimes)
	{
		// A positive count shows the formatted count in white, for example 42 through the
		// ml_tt_left_times format. Zero or less restores the normal label and clears bGeting so a
		// new code can be requested.
		if( leftTimes > 0 ) {
			this.mGetVcodeBtn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.sl_btn_get_vercode1"));
			this.mGetVcodeBtn.setTextColor(Color.rgb(255, 255, 255));
			this.mGetVcodeBtn.setText( String.format(this.getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_left_times")), leftTimes) );
		}else {
			this.mGetVcodeBtn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.sl_btn_get_vercode"));
			this.mGetVcodeBtn.setText( this.getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_get_vercode")) );
			this.bGeting = false;
		}
	}
	
	/**
	 * Checks run in order: account, new password, then code; the first empty one posts its own
	 * toast and stops.
	 */
	public final void SubmitRetPassword(){
		String username = this.mRetUsernameEdt.getText().toString().trim();
		String password = this.mRetPasswordEdt.getText().toString().trim();
		String vcode = this.mRetVcodeEdt.getText().toString().trim();
		
		if(username == null || "".equals(username.trim())){
			SendToHandler(HWSdkUtils.MSG_TOASTMAKE, this.getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_login_14")));
			return;
		}
		
		if(password == null || "".equals(password.trim())){
			SendToHandler(HWSdkUtils.MSG_TOASTMAKE, this.getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_login_15")));
			return;
		}
		
		if(vcode == null || "".equals(vcode.trim())){
			SendToHandler(HWSdkUtils.MSG_TOASTMAKE, this.getString(ResourceHelper.getIdentifier(this, "R.string.ml_tt_login_16")));
			return;
		}	
		
		new SubmitPasswordTask(this, username, vcode, password).start();
	}
	
	private void setVcodeBtnState( int times )
	{
		if( this.bGeting )
			return;
		
		new CountdownTask(this, times).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getIdentifier(this, "R.layout.sl_tt_pw_retrieve"));
		InitCtrls();
		BindEvent();
		// "vCodeLeftTimePw" holds an expiry time in milliseconds. For example, a stored value
		// 30500 ms ahead gives pwLeftTimes 30500, and (int)30500/1000 resumes at 30 seconds; a
		// stored 0 gives a negative value, so no countdown starts.
		preferences = getSharedPreferences("AccountInfo", Context.MODE_PRIVATE);
	    long pwLeftTimes = preferences.getLong("vCodeLeftTimePw", 0) - System.currentTimeMillis();
		if( pwLeftTimes > 0  ) 
		   setVcodeBtnState((int)pwLeftTimes/1000);
	}
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {

		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		
		// Back is consumed, and every other key returns false without reaching the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
			
		}
		return false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	    // While counting, it stores now plus leftTimes * 1000, so 25 seconds left becomes now +
	    // 25000; otherwise it stores 0 so the next onCreate starts no countdown.
	    if( this.bGeting )
	    	preferences.edit().putLong("vCodeLeftTimePw", System.currentTimeMillis() + this.leftTimes * 1000).commit();
	    else
	        preferences.edit().putLong("vCodeLeftTimePw", 0).commit();
	}

}
