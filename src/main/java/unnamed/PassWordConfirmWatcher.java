/*
 * Watches the confirm-password field of PassWordSetActivity and shows or hides its clear button by
 * the text length after each edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.solnomex.account.PassWordSetActivity;

/**
 * Shows the clear button of the confirm-password field only while the field has text.
 */
public class PassWordConfirmWatcher implements TextWatcher {
    public final PassWordSetActivity activity;

    public PassWordConfirmWatcher(PassWordSetActivity activity) {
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
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the field does not
        // shift as text comes and goes.
        activity.clearConfirmBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
