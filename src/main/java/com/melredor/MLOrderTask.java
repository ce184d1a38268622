/*
 * Creates a pay order on the server and acts on the reply. Before the work starts, a
 * ShowLoadingRunnable is posted to the main thread. On the worker thread, the pay parameters, the
 * channel extras and the token extras are flattened into a signed POST to the given URL. Back on
 * the main thread, the JSON reply either passes the order to channel payment, opens a web pay page
 * in NetActivity, shows a real-name warning dialog, or reports the failure. The parameters of the
 * latest run stay in the static payParams, which the web pay page reads later.
 */
package com.melredor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.melredor.sdk.ext.CustomDialog;
import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.log.LogUtil;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import unnamed.OrderFailedRunnable;
import unnamed.RealNameWarnNegativeListener;
import unnamed.RealNameWarnPositiveListener;
import unnamed.ShowLoadingRunnable;

/**
 * 订单请求
 */
public class MLOrderTask extends AsyncTask<MLPayParams, Void, String> {
	/**
	 * Extra channel values sent with the prefix "ch_". May be null, in which case none are added.
	 */
	private Map mapChannelExt;
	/**
	 * Set only on an unknown result code, as "<code> reason:<msg>", just before
	 * OrderFailedRunnable is posted.
	 */
	public String resultCode;
	/**
	 * Not assigned here. onPostExecute dismisses it only when it is non-null and showing.
	 */
	public Dialog loadingDialog;
	public Activity activity;
	/**
	 * Static and overwritten by every doInBackground, so it always holds the parameters of the
	 * most recently started order. NetActivity.JavaBind reads it from here.
	 */
	public static MLPayParams payParams;
	private String url;
	@Override
	public void onPreExecute() {
        // onPreExecute already runs on the main thread, but the loading UI is still routed through
        // the SDK's main-thread runner.
        MLSDK.getInstance().runOnMainThread(new ShowLoadingRunnable(this));
	}
	
	@Override
	public String doInBackground(MLPayParams... args) {
		// Only the first argument is used; any extra params are ignored.
		payParams = args[0];
		// Saves the caller's extension as orderExt before onPostExecute replaces the extension
		// with the server's extData.
		payParams.setOrderExt(payParams.getExtension());
		String orderInfo = null;
		try {
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("amount", String.valueOf(payParams.getPrice()));// 商品金额
			maps.put("productId", payParams.getProductId());// 商品id
			maps.put("productName", payParams.getProductName());
			maps.put("productDesc", payParams.getProductDesc());
			maps.put("roleId", payParams.getRoleId());
			maps.put("roleName", payParams.getRoleName());
			maps.put("serverId", payParams.getServerId());
			maps.put("serverName", payParams.getServerName());
			maps.put("channelId", String.valueOf(MLSDK.getInstance().getCurrChannel()));
			maps.put("orderExt", payParams.getOrderExt());	//透传参数
			maps.put("accessToken", MLSDK.getInstance().getAccessToken());		//授权
			maps.put("level", Integer.toString(payParams.getRoleLevel()));		//角色级别
			// A null or empty currency falls back to CNY. For example, "" becomes "CNY" and "USD"
			// stays "USD".
			String currency=(payParams.getCurrency()==null || payParams.getCurrency().length()<=0)?"CNY":payParams.getCurrency();
			
			maps.put("currency", currency);//货币类型，默认CNY
			maps.put("noticeUrl", payParams.getPayNotifyUrl());//回调地址
			
			//渠道自定义的参数
			if (null != mapChannelExt)
			{
				// Entries with a null or empty value are skipped. For example,
				// {"zone":"3","vip":""} adds only ch_zone=3.
				Set<Map.Entry<String, String>> entries = mapChannelExt.entrySet();
				for(Map.Entry<String, String> entry : entries)
				{
					if (entry.getValue()!=null && entry.getValue().length()>0)
					{
						maps.put("ch_" + entry.getKey(), entry.getValue());
					}
				}
			}
			
			//客户存储的扩展参数
			Set<Map.Entry<String, String>> uextDatas = MLSDK.getInstance().getUToken().getExtData().entrySet();
			// The token's extra data is added after the channel extras, with the same "ch_"
			// prefix. On a duplicate key, the token value replaces the channel value.
			for(Map.Entry<String, String> entry : uextDatas)
			{
				if (entry.getValue()!=null && entry.getValue().length()>0)
				{
					maps.put("ch_" + entry.getKey(), entry.getValue());
				}
			}
						
			//http header
			Map<String, String> headerParams = MLHttpUtils.getHeaderParams();
			
			//sign
			String strSign = MLHttpUtils.Sign(maps, headerParams, MLSDK.getInstance().getAppKey());
			// The signature is computed after every body field is in place, and it is added to the
			// headers only after signing, so it is not part of its own input.
			headerParams.put("X-App-Sign", strSign);
			
			orderInfo = MLHttpUtils.sendPost(url, maps, headerParams);
			
			LogUtil.d("The orderResult is " + orderInfo);//下单请求返回的结果
		} catch (Exception e) {
			// Worker thread: no dialog here; the empty reply ends in the toast of onPostExecute.
			LogUtil.e("order exception:" + e.getMessage());
			e.printStackTrace();
			// Any failure while building, signing or sending the request becomes an empty reply.
			orderInfo = "";
		} 
		return orderInfo;
	}
	
	@Override
	public void onPostExecute(String result) {
		// The loading dialog is closed before any branch below, including the early return on an
		// empty reply.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// An empty reply, whether from the server or from the catch in doInBackground, ends with a
		// toast and no parsing.
		if(result.equals("")){
	    	Toast.makeText(MLSDK.getInstance().getContext(),"get order failed,response is null", Toast.LENGTH_LONG).show();
			return;
		}
		try {
			JSONObject jsonObj = new JSONObject(result);
			int orderResult = jsonObj.getInt("result");
			// optInt returns 0 when the field is missing, so a reply without realNameFlag goes
			// straight on to payment.
			int realNameFlag = jsonObj.optInt("realNameFlag");
			LogUtil.d("result:" + orderResult);
			
			if(orderResult == 200){
				// Success with realNameFlag 1 shows the warning dialog and stops, so the order is
				// not paid here. The dialog's listeners receive this task.
				if (realNameFlag == 1)
				{
			        CustomDialog.Builder customBuilder = new CustomDialog.Builder(
			        		MLSDK.getInstance().getContext(), "R.layout.ml_realname_warn", "");
			        customBuilder.setPositiveButton(new RealNameWarnPositiveListener(MLOrderTask.this), new RealNameWarnNegativeListener(MLOrderTask.this));
			        Dialog dialog = customBuilder.createCommon();
			        dialog.show();
					
					return;
				}
				// data.orderId and data.extData are both required; if either is missing, the parse
				// catch below handles it.
				JSONObject dataJson = jsonObj.getJSONObject("data");
				String orderStrId = dataJson.getString("orderId");
				payParams.setOrderID(orderStrId);
				String orderExt = dataJson.getString("extData");
				payParams.setExtension(orderExt);
				// Payment starts with the server order id and with the server's extData as the
				// extension.
				MelreDorPay.getInstance().channelPay(payParams);
			}else if(orderResult == 301){
				JSONObject dataJson = jsonObj.getJSONObject("data");
				String orderStrId = dataJson.getString("orderId");
				payParams.setOrderID(orderStrId);

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				
				String payUrl = dataJson.getString("payUrl");
				
				// A relative payUrl is joined to the SDK's main URL. For example, "/pay/h5?id=9"
				// becomes getMainURL()+"/pay/h5?id=9", while any URL starting with "http",
				// including "https", is kept unchanged.
				if(!payUrl.startsWith("http")){
					payUrl = MLSDK.getInstance().getMainURL() + payUrl;
				}
				bundle.putString("url", payUrl);
				intent.putExtras(bundle);
				intent.setClass(activity, NetActivity.class);
			
				// Starts the page with request code 0 and a fade transition in place of the
				// default one.
				activity.startActivityForResult(intent, 0);
				// 设置动画
				activity.overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			
			}else{
				// If msg is missing, optString returns "". For example, code 500 with msg "sold
				// out" gives "500 reason:sold out".
				String msg = jsonObj.optString("msg");
				resultCode = orderResult + " reason:" + msg;
				MLSDK.getInstance().runOnMainThread(new OrderFailedRunnable(this));
			}

		} catch (Exception e) {
	    	// A reply that is not JSON, or lacks a required field, lands here. A body containing
	    	// "sdkerror1" is shown as it is; otherwise the parse error message is shown.
	    	if (result.contains("sdkerror1"))
	    	{
	    		MLSDK.getInstance().showDialog(result);
	    	}
	    	else
	    	{
	    		MLSDK.getInstance().showDialog("parse order exception:" + e.getMessage());
	    	}
			e.printStackTrace();
		}
	}
	
	/**
	 * reqUrl is the POST target. channelExt may be null.
	 */
	public MLOrderTask(Activity activity_, String reqUrl, Map channelExt){
		activity = activity_;
		this.url = reqUrl;
		this.mapChannelExt = channelExt;
	}
}
