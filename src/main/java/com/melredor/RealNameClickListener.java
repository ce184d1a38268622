/*
 * Click handler for the real-name form. It trims both inputs, stores them on RealNameActivity, and
 * starts verification only when both are non-empty. Otherwise it posts code 10 to the activity's
 * handler with a localized prompt. The name is checked first, so when both fields are blank only
 * the name prompt is shown.
 */
package com.melredor;

import android.view.View;

import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

public final class RealNameClickListener implements View.OnClickListener {
    public final RealNameActivity activity;

    public RealNameClickListener(final RealNameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RealNameActivity.setName(this.activity, this.activity.nameInput.getText().toString().trim());
        RealNameActivity.setIdCard(this.activity, this.activity.idCardInput.getText().toString().trim());
        // A value made only of spaces trims to "" and counts as missing.
        if (RealNameActivity.getName(activity) != null && !"".equals(RealNameActivity.getName(activity))) {
            if (RealNameActivity.getIdCard(activity) != null && !"".equals(RealNameActivity.getIdCard(activity))) {
                RealNameActivity.startVerify(activity, RealNameActivity.getName(activity), RealNameActivity.getIdCard(activity));
            } else {
                RealNameActivity.postToHandler(activity, 10, activity.getString(ResourceHelper
                        .getIdentifier(activity, "R.string.ml_RealNameActivity_3")));
            }
        } else {
            RealNameActivity.postToHandler(activity, 10, activity.getString(ResourceHelper
                    .getIdentifier(activity, "R.string.ml_RealNameActivity_2")));
        }


    }
}
