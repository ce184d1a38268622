package com.melredor;

import android.webkit.JavascriptInterface;

import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.SolnoMexSDK;

public class NetActivity$JavaBind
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
    	"JavaBind:openGooglePay:".concat(String.valueOf(extension));
    	
        if (!NetActivity.isPayInProgress(activity))
        {
            NetActivity.setPayInProgress(activity);
            MLPayParams payParam=MLOrderTask.payParams;
            if (payParam==null)
            {
            	return;
            }
            
            payParam.setExtension(extension);
            // The order exists: pay it on Google as ThirdOrderTask does (the pay plugin would order again).
            SolnoMexSDK.getInstance().channelPay(payParam);
            NetActivity.getHandler(activity).postDelayed(new FinishRunnable(this), 1000);
        }
    }
    public NetActivity$JavaBind(NetActivity activity)
    {
        this.activity = activity;
    }
}
