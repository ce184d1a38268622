/*
 * Keeps the new-password field's clear button in step with the field: after every edit, the text
 * length decides whether the button shows.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.solnomex.account.PassWordSetActivity;

/**
 * Shows the clear button of the new-password field only while the field has text.
 */
public class PassWordTextWatcher implements TextWatcher {
    public final PassWordSetActivity activity;

    public PassWordTextWatcher(PassWordSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field hides the button with INVISIBLE, which keeps its layout space, so nothing
        // around it moves.
        activity.clearBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
