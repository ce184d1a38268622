/*
 * WebView chrome client that treats JavaScript prompts as a JSON bridge for opening a URL in a
 * browsable activity. It sends every file-chooser entry point to the host activity's image picker
 * after storing the callback on that activity.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.melredor.menusdk.KFActivity;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.log.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class KFWebChromeClient extends WebChromeClient {
    public final KFActivity activity;

    public KFWebChromeClient(KFActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        LogUtil.d(message);
        try {
            // The message must be a JSON object with string fields target and action and an array
            // args. Otherwise a JSONException skips straight to confirming the prompt.
            JSONObject obj = new JSONObject(message);
            String target = obj.getString("target");
            String action = obj.getString("action");
            JSONArray args = obj.getJSONArray("args");
            // optString returns an empty string when args is empty.
            String arg = args.optString(0);
            if("EngView@sharedInstance".equals(target) && "openHandler:closeFlag".equals(action)){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(arg));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // With component and selector cleared, the intent is resolved only by its action,
                // data and category.
                intent.setComponent(null);
                intent.setSelector(null);
                MLSDK.getInstance().getContext().startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every prompt is confirmed with an empty string and true is returned, so the WebView
        // shows no prompt dialog whatever the message.
        result.confirm("");
        return true;
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, FileChooserParams fileChooserParams) {
        KFActivity.setFilePathCallback(activity, valueCallback);
        KFActivity.openImagePicker(activity);
        return true;
    }

    /**
     * The three openFileChooser overloads behave alike: they ignore acceptType and capture, and
     * store the callback through setUploadMessage, not setFilePathCallback.
     */
    public final void openFileChooser(ValueCallback uploadMsg) {
        KFActivity.setUploadMessage(activity, uploadMsg);
        KFActivity.openImagePicker(activity);
    }


    public final void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        KFActivity.setUploadMessage(activity, uploadMsg);
        KFActivity.openImagePicker(activity);
    }


    public final void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
        KFActivity.setUploadMessage(activity, uploadMsg);
        KFActivity.openImagePicker(activity);
    }
}
