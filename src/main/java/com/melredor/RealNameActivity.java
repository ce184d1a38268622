/*
 * Collects a name and an ID card number for a real-name check. onCreate connects the cancel and
 * confirm buttons to their listener classes. startVerify runs the check on a VerifyRealNameThread.
 * The thread reports back through postToHandler and handleVerifyResponse, which pass messages to
 * the RealNameHandler created with the activity. Static accessors let those helper classes read
 * and set the private name, ID card and loading dialog.
 */
package com.melredor;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;

import com.melredor.sdk.MLSDK;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RealNameCancelClickListener;
import unnamed.RealNameHandler;
import unnamed.VerifyRealNameThread;
import com.ml.utils.HWSdkUtils;

public class RealNameActivity extends MLBaseActivity {

    EditText nameInput,idCardInput;
    Button cancelButton,confirmButton;
    private String idCard,name;

    private Dialog loadingDialog;

    /**
     * Created together with the activity. Every message from sendToHandler goes through it.
     */
    Handler handler = new RealNameHandler(this);

    /**
     * These static getters and setters expose the private fields to the helper classes. Each
     * setter returns the value it stores.
     */
    public static Dialog getLoadingDialog(RealNameActivity act)
    {
        return act.loadingDialog;
    }

    public static String getName(RealNameActivity act)
    {
        return act.name;
    }

    public static String getIdCard(RealNameActivity act)
    {
        return act.idCard;
    }

    public static Dialog setLoadingDialog(RealNameActivity act, Dialog value)
    {
        act.loadingDialog = value;
        return value;
    }

    public static String setName(RealNameActivity act, String value)
    {
        act.name = value;
        return value;
    }

    public static String setIdCard(RealNameActivity act, String value)
    {
        act.idCard = value;
        return value;
    }

    /**
     * Wraps the code and the text in a Message. If the handler is null, nothing is sent.
     */
    private void sendToHandler(int messageCode, String dataAsString)
    {
        Message message = new Message();
        message.what = messageCode;
        message.obj = dataAsString;
        if(this.handler!=null)
        {
            this.handler.sendMessage(message);
        }
    }

    public static void postToHandler(RealNameActivity self, int messageCode, String dataAsString)
    {
        self.sendToHandler(messageCode, dataAsString);
    }

    public static void handleVerifyResponse(RealNameActivity self, String resp)
    {
        try
        {
            JSONObject respJson = new JSONObject(resp);

            // On result 200, the server msg is sent with code MSG_TOASTMAKE and the activity
            // finishes. Any other result sends the msg and leaves the form open.
            if(200 == respJson.getInt("result"))
            {
                self.sendToHandler(HWSdkUtils.MSG_TOASTMAKE, respJson.getString("msg"));
                self.finish();
            }
            else
            {
                self.sendToHandler(HWSdkUtils.MSG_TOASTMAKE, respJson.getString("msg"));
            }
        }
        catch (JSONException e) {
            // A reply that is not JSON, or lacks result or msg, sends nothing. In that case the
            // form stays open, even on success.
            e.printStackTrace();
        }
    }

    /**
     * Each call starts a new thread, so repeated calls run their checks in parallel.
     */
    public static void startVerify(RealNameActivity self, String name, String idCard)
    {
        VerifyRealNameThread verifyThread = new VerifyRealNameThread(self, name, idCard);
        verifyThread.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.layout.ml_real_name"));


        cancelButton = (Button)findViewById(ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.id.ml_btn_cancel"));
        confirmButton = (Button)findViewById(ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.id.btn_sure"));

        nameInput = (EditText)findViewById(ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.id.edt_IDname"));
        idCardInput = (EditText)findViewById(ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.id.edt_IDcard"));
        cancelButton.setOnClickListener(new RealNameCancelClickListener(this));
        confirmButton.setOnClickListener(new RealNameClickListener(this));
    }
}
