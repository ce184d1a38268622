/*
 * Applies a bind-verify reply to the sign-up screen that owns the task. On result 200 it stores
 * the screen's userId as bound in its preferences and redraws the screen; other results and
 * unparsable replies change nothing except for printing a stack trace.
 */
package unnamed;

import com.solnomex.account.SignUpActivity;
import com.melredor.sdk.MLSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class BindResponseTask implements Runnable {
    public final SignUpActivity.BindVerifyTask owner;

    public final String response;

    public BindResponseTask(SignUpActivity.BindVerifyTask owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("result") == 200) {
                if (MLSDK.getInstance().getUToken()!= null &&
                        MLSDK.getInstance().getUToken().getUserID() != null &&
                        MLSDK.getInstance().getUToken().getUserID().length()>0){
                    // A user id of "123" gives the key "google_123"; without a user id the key
                    // stays the screen's current userId.
                    owner.activity.userId = "google_"+MLSDK.getInstance().getUToken().getUserID();

                }
                owner.activity.preferences.edit().putBoolean(owner.activity.userId, true).commit();
                owner.activity.resetView();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
