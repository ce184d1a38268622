/*
 * A login screen that binds an account. It checks the typed account and password, runs a LoginTask
 * on a background thread and handles the outcome through the handler, which shows toasts, shows or
 * hides a loading dialog and sends MSG_LOGINFINISH text to handleLoginResult. On result 200 it
 * saves the token, the account and an AES-processed password to the "AccountMsg" preferences,
 * records the account in DBHelper, reports through HWGame.loginCallBack and closes. onCreate must
 * resolve the views before wiring listeners, and the "type" extra decides whether to prefill the
 * last account or replay a registration or reset reply. Three boolean flags shared with the click
 * listener track dropdown, password visibility and agreement state.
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
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ml.userdata.DBHelper;
import com.ml.utils.AESEncodeUtils;
import com.ml.utils.FontsUtil;
import com.ml.utils.HWCustomDialog;
import com.ml.utils.HWSdkUtils;
import com.ml.utils.LoadingDialog;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.sdk.MLSDK;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import unnamed.LoginTask;

public class BindLoginActivity extends  MLbaseActivity {
	public Button pushBtn;
	public Button closeLoginBtn;
	public Button showPwBtn;
	public Button serviceBtn;
	public Button serviceSelectBtn;
	public Button loginSureBtn;
	public Button forgetPwBtn;
	public Button goRegisterBtn;
	public LinearLayout accountLayout;
	/**
	 * Mirrors the "service" preference; the login button only starts a login while this is true.
	 */
	public boolean serviceChecked;
	public boolean passwordShown;
	/**
	 * True while the account dropdown is closed, meaning the next pushBtn click opens it; it
	 * starts true to match the scroll view that initViews hides.
	 */
	public boolean accountListShown;
	public SharedPreferences prefs;
	public DBHelper dbHelper;
	public Dialog loadingDialog;
	public String lastUserName;
	public EditText accountEdt;
	public EditText passwordEdt;
	public View accountScrollView;
	/**
	 * Starts at 101 and is replaced by the "type" extra in onCreate, where only 0, 15 and 17
	 * change behaviour.
	 */
	public int loginType;

	/**
	 * Field defaults set before onCreate runs; passwordShown false here makes onCreate start with
	 * a masked password.
	 */
	public BindLoginActivity(){
		this.lastUserName = "";
		this.loginType = 101;
		this.passwordShown = false;
		this.accountListShown = true;
	}
	
	/**
	 * Built as a field initializer, so it is bound to the thread that creates the activity;
	 * messages posted from the login thread are therefore handled on that thread, where touching
	 * views and dialogs is allowed.
	 */
	public Handler handler = new Handler(){
  		public void handleMessage(Message msg){
  			switch(msg.what){
  			case HWSdkUtils.MSG_SHOWLOADING:
  	  		// An existing dialog is dismissed first so a repeated MSG_SHOWLOADING replaces it
  	  		// instead of leaving an earlier one on screen.
  	  		if(loadingDialog != null) {
  	  			loadingDialog.dismiss();
  	  		}
    		loadingDialog = LoadingDialog.createLoadingDialog(BindLoginActivity.this, BindLoginActivity.this.getString(ResourceHelper.getIdentifier(BindLoginActivity.this,"R.string.hw_yy_login_1")), null, null);
    		loadingDialog.show();
  			break;
  			case HWSdkUtils.MSG_HIDELOADING:
  				if( loadingDialog!=null&&loadingDialog.isShowing()){
  				  loadingDialog.dismiss();
  				}
   			break;
			case HWSdkUtils.MSG_TOASTMAKE:
			  // msg.obj must be non-null here, because toString is called on it directly.
			  Toast.makeText(BindLoginActivity.this, msg.obj.toString() , Toast.LENGTH_SHORT).show();
			break;
			case HWSdkUtils.MSG_LOGINFINISH:
				//登录结果--成功或者失败
				dispatchLoginResult(BindLoginActivity.this, msg.obj.toString());
			break;
   		}
   		}
   };
   /**
    * Lets code outside the activity post a message with a text payload; nothing is sent if the
    * handler is null.
    */
   public static void sendHandlerMessage(BindLoginActivity activity, int what, String text){
   	  Message msg = new Message();
      msg.what = what;
      msg.obj = text;
      Handler handler = activity.handler;
      if(handler != null) {
    	  handler.sendMessage(msg);
      }
   }
   
   public static void dispatchLoginResult(BindLoginActivity activity, String msg) {
	   activity.handleLoginResult(msg);
   }
   
   /**
    * Expects JSON like {"result":200,"data":{...},"msg":"..."}. For
    * {"result":200,"data":{"uid":"7","refreshToken":"t"}} the callback map becomes uid=7,
    * refreshToken=t, solnomex=solnomex. For {"result":401,"msg":"bad"} the map is code=401,
    * onFailure fires and "bad" is toasted. Any exception, such as malformed text or a missing
    * "result", is only printed and no callback fires; a missing "msg" fails after onFailure has
    * already been called, so no toast appears.
    */
   public final void handleLoginResult(String msg) {
	 try {
		HashMap<String, String> callbackMap = new HashMap<String, String>();
		JSONObject json = new JSONObject(msg);
		int code = json.getInt("result");
		if(code==200){
			JSONObject data = json.getJSONObject("data");
			String token = data.optString("refreshToken");
			// Each edit is committed on its own, and commit writes synchronously before the next
			// line runs.
			prefs.edit().putString("sdk_login_type", "Members").commit();
			prefs.edit().putString("refreshToken", token).commit();
			
			Iterator<String> it =data.keys();
			while(it.hasNext()){
				String key=it.next();
				// Every value is stored as a string, so nested objects or arrays reach the
				// callback as their JSON text.
				callbackMap.put(key, data.get(key).toString());
			}
			callbackMap.put("solnomex", "solnomex");
			HWGame.loginCallBack.onSuccess(callbackMap);
			
	  		// The credentials come from the edit fields, not from the reply, so callers must fill
	  		// the fields first, as the type 15 and 17 paths in onCreate do.
	  		String username = accountEdt.getText().toString().trim();
	  		String password = passwordEdt.getText().toString().trim();
	  		lastUserName = username;
	  		prefs.edit().putString("lastname", lastUserName).commit();
	  		prefs.edit().putString("username", username).commit();
	  		// The preference gets the AES-processed password, while dbHelper receives the trimmed
	  		// text as typed, with flag 1.
	  		prefs.edit().putString("password", AESEncodeUtils.aes(password)).commit();
	  		dbHelper.insertOrUpdate(username, password, 1);
	  		// Finishing after success is what returns control to the caller.
	  		BindLoginActivity.this.finish();
		}else{
			callbackMap.put("code",""+code);
			HWGame.loginCallBack.onFailure(callbackMap);
			String message = json.getString("msg");
			Message msgO = new Message();
			msgO.what = HWSdkUtils.MSG_TOASTMAKE;
			msgO.obj = message;
			if(handler != null) {
				handler.sendMessage(msgO);
			 }
		}
		
	} catch (Exception e) {
		e.printStackTrace();
	}
  }
   
	//初始化UI
	public final void initViews(){
		// All views are looked up by resource name at runtime through ResourceHelper, so the
		// layout must define each of these ids.
		accountEdt = ((EditText)findViewById(ResourceHelper.getIdentifier(this,"R.id.ml_v3_edit_account")));
		passwordEdt = ((EditText)findViewById(ResourceHelper.getIdentifier(this,"R.id.ml_v3_edit_password")));
		accountEdt.setFocusable(true);
		accountEdt.setFocusableInTouchMode(true);
		// Puts the cursor in the account field when the screen opens.
		accountEdt.requestFocus();
		pushBtn = (Button)findViewById(ResourceHelper.getIdentifier(this,"R.id.ml_v3_push_btn"));
		closeLoginBtn = (Button)findViewById(ResourceHelper.getIdentifier(this,"R.id.ml_v3_close_login"));
		showPwBtn  = (Button)findViewById(ResourceHelper.getIdentifier(this,"R.id.ml_v3_isshowpw_btn"));
		serviceBtn = (Button)findViewById(ResourceHelper.getIdentifier(this,"R.id.ml_v3_service_btn"));
		serviceSelectBtn = (Button)findViewById(ResourceHelper.getIdentifier(this,"R.id.ml_v3_service_select_btn"));
		loginSureBtn = (Button)findViewById(ResourceHelper.getIdentifier(this,"R.id.ml_v3_login_sure_btn"));
		forgetPwBtn = (Button)findViewById(ResourceHelper.getIdentifier(this,"R.id.ml_v3_forgetpw_btn"));
		goRegisterBtn = (Button)findViewById(ResourceHelper.getIdentifier(this,"R.id.ml_v3_goregister_btn"));
		//弹出账号列表中的账号
		accountLayout = ((LinearLayout) findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_yy_account_layout")));
		accountScrollView = findViewById(ResourceHelper.getIdentifier(BindLoginActivity.this, "R.id.hw_bind_account_scrollview"));
		// The dropdown starts hidden, which matches accountListShown being true.
		accountScrollView.setVisibility(View.GONE);
		TextView loginTxt = ((TextView)findViewById(ResourceHelper.getIdentifier(this,"R.id.ml_v3_login_txt")));
		FontsUtil.setFonts(this, accountEdt);
  	    FontsUtil.setFonts(this, passwordEdt);
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(ResourceHelper.getIdentifier(this,"R.layout.hw_bind_account"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try{
			initViews();
		}catch(Exception e){
			e.printStackTrace();
		}
		// dbHelper and prefs must exist before loadLastAccount or handleLoginResult run below,
		// since both use them.
		dbHelper = new DBHelper(this);
		prefs = this.getSharedPreferences("AccountMsg", MODE_PRIVATE);
		serviceChecked = prefs.getBoolean("service", false);
		serviceSelectBtn.setBackgroundResource(ResourceHelper.getIdentifier(BindLoginActivity.this, serviceChecked ? "R.drawable.ml_v3_selected_img" : "R.drawable.ml_v3_normal_img"));
		// passwordShown is still false from the constructor at this point, so the masked branch is
		// the one taken.
		if (passwordShown) {
	        showPwBtn.setBackgroundResource(ResourceHelper.getIdentifier(BindLoginActivity.this, "R.drawable.ml_v3_showpw_img"));
	        passwordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
	    }else {
	        showPwBtn.setBackgroundResource(ResourceHelper.getIdentifier(BindLoginActivity.this, "R.drawable.ml_v3_hidepw_img"));
	        passwordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
	    }
		// All eight buttons share one listener that branches on the clicked view's id.
		pushBtn.setOnClickListener(clickListener);
		closeLoginBtn.setOnClickListener(clickListener);
		showPwBtn.setOnClickListener(clickListener);
		serviceBtn.setOnClickListener(clickListener);
		serviceSelectBtn.setOnClickListener(clickListener);
		loginSureBtn.setOnClickListener(clickListener);
		forgetPwBtn.setOnClickListener(clickListener);
		goRegisterBtn.setOnClickListener(clickListener);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Routing by extras: no extras or type 0 loads the last account; getInt returns 0 when
		// "type" is absent, so that case loads it too. Type 15 fills the fields and replays the
		// "regSucc" JSON, type 17 does the same with "resetSucc", and any other type leaves the
		// fields empty.
		if(extras!=null){
			loginType = extras.getInt("type");
			if (loginType == 0) {
			    this.loadLastAccount();
			} else if (loginType != 15) {
			    if (loginType == 17) {
		            this.accountEdt.setText(extras.getString("username"));
		            this.passwordEdt.setText(extras.getString("password"));
		            this.handleLoginResult(extras.getString("resetSucc"));
			    }
			} else {
	            this.accountEdt.setText(extras.getString("username"));
	            this.passwordEdt.setText(extras.getString("password"));
	            this.handleLoginResult(extras.getString("regSucc"));
			}
		}else {
			loadLastAccount();
		}
			
	}
	
	/**
	 * Reads "lastname" from preferences and fills both fields only when the database has at least
	 * one account and HWSdkUtils.useList accepts the name for that list; with an empty database
	 * the fields are left untouched.
	 */
	public final void loadLastAccount(){
		String[] users = dbHelper.queryAllUserName();
		this.lastUserName = prefs.getString("lastname", "");
		if(users.length > 0){
			if (HWSdkUtils.useList(users, this.lastUserName)) {
				accountEdt.setText(this.lastUserName);
			    // Moves the cursor to the end of the prefilled name.
			    accountEdt.setSelection(this.lastUserName.length());
			    String psw = dbHelper.queryPasswordByName(this.lastUserName);
			    this.passwordEdt.setText(psw);
			} else {
				accountEdt.setText("");
				passwordEdt.setText("");
			}
		}
	}

	/**
	 * Shows a validation message in an HWCustomDialog whose single button only dismisses it.
	 */
	public final void showDialog(String msg){
		HWCustomDialog.Builder builder = new HWCustomDialog.Builder(BindLoginActivity.this,msg);
		builder.setPositiveButton(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, null);
		HWCustomDialog dialog = builder.createCommon();
		dialog.show();
	}

	public View.OnClickListener clickListener = new View.OnClickListener(){
		public void onClick(View view){
		  // Clicks for which HWSdkUtils.isFastClick returns true are dropped before any branch
		  // runs.
		  if(HWSdkUtils.isFastClick()){
		   return;
		  }
		     if (view.getId() == pushBtn.getId()) {
		    	 if(accountListShown){
		    		 setAccountListVisible(BindLoginActivity.this, false);
		    		 pushBtn.setBackgroundResource(ResourceHelper.getIdentifier(BindLoginActivity.this, "R.drawable.ml_v3_push_img"));
				     accountScrollView.setVisibility(View.VISIBLE);
				     // The rows are rebuilt on every open, and removeAllViews clears the previous
				     // rows so names are not duplicated.
				     if(dbHelper.queryAllUserName().length > 0){
				        String[] userName = dbHelper.queryAllUserName();
						accountLayout.removeAllViews();
						// name is final so each row's listener fills the fields with its own
						// account.
						for(final String name:userName){
							TextView itemText = new TextView(BindLoginActivity.this);
							AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
							itemText.setLayoutParams(params);
							itemText.setPadding(20, 0, 20, 0);
							itemText.setText(name);
							itemText.setTextColor(Color.parseColor("#ff5b5b5b"));
							itemText.setTextSize(12);
							itemText.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Picking a row marks the dropdown closed again, fills the
									// name and the stored password, and hides the list.
									setAccountListVisible(BindLoginActivity.this, true);
							    	pushBtn.setBackgroundResource(ResourceHelper.getIdentifier(BindLoginActivity.this, "R.drawable.ml_v3_push_img"));
							    	accountEdt.setText(name);
							        String passwordr = dbHelper.queryPasswordByName(name);
							        passwordEdt.setText(passwordr);
							        accountScrollView.setVisibility(View.GONE);
								}
							});
							accountLayout.addView(itemText);
						}
				    	 }
			     }else {
			       setAccountListVisible(BindLoginActivity.this, true);
			       pushBtn.setBackgroundResource(ResourceHelper.getIdentifier(BindLoginActivity.this, "R.drawable.ml_v3_push_img"));
			       accountScrollView.setVisibility(View.GONE);
			     }
		         
		      }else if (view.getId() == closeLoginBtn.getId()) {
		    	 // Closing returns to SignUpActivity; the "fromActivity" extra is added only when
		    	 // there is no UToken or its isSuc is false.
		    	 Intent intent = new Intent(BindLoginActivity.this, SignUpActivity.class);
				 
				 if(MLSDK.getInstance().getUToken() == null || !MLSDK.getInstance().getUToken().isSuc()) {
					 intent.putExtra("fromActivity", "GoLoginMenu");
				 }
				 BindLoginActivity.this.startActivity(intent);
				 BindLoginActivity.this.finish();
				 // A transition of (0, 0) switches off the activity animation.
				 overridePendingTransition(0, 0);
			     
		      }else if (view.getId() == showPwBtn.getId()) {
		    	  // HideReturnsTransformationMethod shows the password as plain text;
		    	  // PasswordTransformationMethod masks it again.
		    	  if(passwordShown){
			    	  setPasswordVisible(BindLoginActivity.this, false);
						 showPwBtn.setBackgroundResource(ResourceHelper.getIdentifier(BindLoginActivity.this, "R.drawable.ml_v3_hidepw_img"));
						 //登陆密码编辑框
						 passwordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}else {
					setPasswordVisible(BindLoginActivity.this, true);
				   showPwBtn.setBackgroundResource(ResourceHelper.getIdentifier(BindLoginActivity.this, "R.drawable.ml_v3_showpw_img"));
				   passwordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
		      }else if(view.getId() == serviceBtn.getId()){
		    	  // This activity is not finished, so onResume re-reads the "service" preference
		    	  // when the user comes back.
		    	  Intent serviceIntent = new Intent(BindLoginActivity.this,ServiceActivity.class);
		    	  serviceIntent.putExtra("from", "BindLoginActivity");
		    	  BindLoginActivity.this.startActivity(serviceIntent);
		    	  overridePendingTransition(0, 0);
		      }else if (view.getId() == serviceSelectBtn.getId()) {
		    	 if(serviceChecked){
		    	    setServiceChecked(BindLoginActivity.this, false);
		    	    serviceSelectBtn.setBackgroundResource(ResourceHelper.getIdentifier(BindLoginActivity.this, "R.drawable.ml_v3_normal_img"));
		    	 }else {
		    	    setServiceChecked(BindLoginActivity.this, true);
		      	    serviceSelectBtn.setBackgroundResource(ResourceHelper.getIdentifier(BindLoginActivity.this, "R.drawable.ml_v3_selected_img"));
			     }
		    	 // Persisting the choice keeps it across launches and lets onResume restore it.
		    	 prefs.edit().putBoolean("service", serviceChecked).commit();
		      }else if (view.getId() == loginSureBtn.getId()) {
		    	  // Checks run in order: agreement, non-empty account, non-empty password, length
		    	  // of at least 6. For example "abc12" has 5 characters, so only the length
		    	  // message is shown in a dialog and no task starts.
		    	  if(serviceChecked){
		    		    String msg = null;
		    		    String username = accountEdt.getText().toString().trim();
				  		String password = passwordEdt.getText().toString().trim();
				        if ((username == null) || ("".equals(username))){
				          msg = BindLoginActivity.this.getString(ResourceHelper.getIdentifier(BindLoginActivity.this, "R.string.hw_yy_forgetmm_1"));
				        }else if((password == null) || ("".equals(password))){
				          msg =BindLoginActivity.this.getString(ResourceHelper.getIdentifier(BindLoginActivity.this, "R.string.hw_yy_login_8"));
				        }else if (password.length() < 6){
				          msg = BindLoginActivity.this.getString(ResourceHelper.getIdentifier(BindLoginActivity.this, "R.string.hw_yy_login_pass_toast"));
				        }else{
				            // The LoginTask runs on a new Thread so its work stays off the UI
				            // thread.
				            new Thread(new LoginTask(BindLoginActivity.this,username,password)).start();
				        }
				        if(msg != null) {
				        	showDialog(msg);
				        }
		    	  }else{
		    		  // Without the agreement, a toast is posted through the handler instead of a
		    		  // dialog.
		    		  sendHandlerMessage(BindLoginActivity.this, HWSdkUtils.MSG_TOASTMAKE,BindLoginActivity.this.getString(ResourceHelper.getIdentifier(BindLoginActivity.this,"R.string.hw_yy_service_message")));
		    	  }		    	     	  
		      }else if (view.getId() == forgetPwBtn.getId()) {
			     // Both this branch and the register branch finish this screen after opening the
			     // next one.
			     Intent forgetPwIntent = new Intent(BindLoginActivity.this, ForgetPassActivity.class);
			     BindLoginActivity.this.startActivity(forgetPwIntent);
			     BindLoginActivity.this.finish();
				   overridePendingTransition(0, 0);
		      }else if (view.getId() == goRegisterBtn.getId()) {
			     Intent goRegisterIntent = new Intent(BindLoginActivity.this, HwRegistActivity.class);
			     BindLoginActivity.this.startActivity(goRegisterIntent);
			     BindLoginActivity.this.finish();
			     overridePendingTransition(0, 0);
		      }
	   }
	};
	
	/**
	 * These static setters store the flag on the given activity and return the value they stored;
	 * the click listener uses them.
	 */
	public static boolean setAccountListVisible(BindLoginActivity activity,boolean val){
		activity.accountListShown = val;
		return val;
	}
	
	public static boolean setServiceChecked(BindLoginActivity activity, boolean val){
		activity.serviceChecked = val;
		return val;
	 } 
	
	public static boolean setPasswordVisible(BindLoginActivity activity, boolean val){
		activity.passwordShown = val;
		return val;
	} 
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the DBHelper created in onCreate.
		dbHelper.cleanup();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // The back key is consumed, so the user can leave only through the close, forget-password
		 // or register buttons.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 return true;
		 }else{
		     return super.onKeyDown(keyCode, event);
		 }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs after onCreate and after returning from ServiceActivity, so the agreement icon
		// always matches the saved preference.
		serviceChecked = prefs.getBoolean("service", false);
		serviceSelectBtn.setBackgroundResource(ResourceHelper.getIdentifier(BindLoginActivity.this, serviceChecked ? "R.drawable.ml_v3_selected_img" : "R.drawable.ml_v3_normal_img"));
	}
}
