/*
 * Shows a terms screen with two consent checkboxes, links to read the agreements, an agree button
 * and an exit button. onCreate restores both consent flags from the "AccountMsg" preferences and
 * gives each checkbox a selected or unselected background to match. A single click listener then
 * flips the in-memory flags through the static setters, and toggling alone writes nothing to
 * storage. Only the agree button sets both flags to true, commits them together with "service" set
 * to true, and moves on to SignUpActivity. The read links replace this screen with
 * ServiceActivity, and exit ends the whole process.
 */
package com.solnomex.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.sdk.MLSDK;

public class ServiceFirstActivity extends MLbaseActivity {

    public Button checkFwButton;
    public Button checkPraButton;
    public Button goFwButton;
    public Button goPraButton;
    public Button agreeButton;
    public Button exitButton;
    public TextView fwTextView;
    public TextView praTextView;
    /**
     * Current consent flags. They always match the checkbox backgrounds, but they reach storage
     * only when agree is pressed.
     */
    public boolean fwService;
    public boolean praService;
    public SharedPreferences sp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception while setting the layout is swallowed, and the view lookups below run
            // regardless.
            setContentView(ResourceHelper.getIdentifier(this, "R.layout.hw_service_first"));
        } catch (Exception e) {
        }
        checkFwButton = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_service_first_check_fw"));
        checkPraButton = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_service_first_check_pra"));
        goFwButton = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_service_first_go_fw"));
        goPraButton = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_service_first_go_pra"));
        exitButton = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_service_first_exit"));
        agreeButton = (Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.btn_service_first_agree"));
        fwTextView = (TextView) findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_service_first_fw_txt"));
        praTextView = (TextView) findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_service_first_pra_txt"));
        // The keys "fwService", "praService" and "service" in "AccountMsg" are the consent state
        // shared with the rest of the flow.
        sp = getSharedPreferences("AccountMsg", MODE_PRIVATE);
        // Missing keys default to false, so on a first launch both checkboxes start unselected.
        this.praService = sp.getBoolean("praService", false);
        this.fwService = sp.getBoolean("fwService", false);

        if (this.praService) {
            checkPraButton.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.hw_service_first_sel"));
        } else {
            checkPraButton.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.hw_service_first_nor"));
        }

        if (this.fwService) {
            checkFwButton.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.hw_service_first_sel"));
        } else {
            checkFwButton.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.hw_service_first_nor"));
        }

        checkFwButton.setOnClickListener(clickListener);
        checkPraButton.setOnClickListener(clickListener);
        goFwButton.setOnClickListener(clickListener);
        goPraButton.setOnClickListener(clickListener);
        exitButton.setOnClickListener(clickListener);
        agreeButton.setOnClickListener(clickListener);
        fwTextView.setOnClickListener(clickListener);
        praTextView.setOnClickListener(clickListener);
    }

    /**
     * One listener serves all eight views and dispatches on view id, so every field used in a
     * comparison must already be assigned by onCreate before the first click.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getId() == checkFwButton.getId()) {
                // Flips the flag and swaps the drawable to match. For example, a selected (true)
                // box becomes false and gets the "nor" background.
                if (fwService) {
                    fwService = setFwService(ServiceFirstActivity.this, false);
                    checkFwButton.setBackgroundResource(ResourceHelper.getIdentifier(ServiceFirstActivity.this, "R.drawable.hw_service_first_nor"));
                } else {
                    fwService = setFwService(ServiceFirstActivity.this, true);
                    checkFwButton.setBackgroundResource(ResourceHelper.getIdentifier(ServiceFirstActivity.this, "R.drawable.hw_service_first_sel"));
                }
            } else if (view.getId() == checkPraButton.getId()) {
                if (praService) {
                    praService = setPraService(ServiceFirstActivity.this, false);
                    checkPraButton.setBackgroundResource(ResourceHelper.getIdentifier(ServiceFirstActivity.this, "R.drawable.hw_service_first_nor"));
                } else {
                    praService = setPraService(ServiceFirstActivity.this, true);
                    checkPraButton.setBackgroundResource(ResourceHelper.getIdentifier(ServiceFirstActivity.this, "R.drawable.hw_service_first_sel"));
                }
            } else if (view.getId() == exitButton.getId()) {
                // Closes this screen, then the activity held by MLSDK if one is set, and finally
                // ends the process with status 0.
                finish();
                if (MLSDK.getInstance().getContext() != null) {
                    MLSDK.getInstance().getContext().finish();
                }
                System.exit(0);
            } else if (view.getId() == agreeButton.getId()) {
                // Agree sets both flags to true whatever they were, so a user who unticked one box
                // still records consent to both.
                praService = setPraService(ServiceFirstActivity.this, true);
                checkPraButton.setBackgroundResource(ResourceHelper.getIdentifier(ServiceFirstActivity.this, "R.drawable.hw_service_first_sel"));
                fwService = setFwService(ServiceFirstActivity.this, true);
                checkFwButton.setBackgroundResource(ResourceHelper.getIdentifier(ServiceFirstActivity.this, "R.drawable.hw_service_first_sel"));
                // Each key is written with its own synchronous commit. Both flags are true at this
                // point, so both stored flags become true, and "service" marks the screen as
                // accepted.
                sp.edit().putBoolean("fwService", fwService).commit();
                sp.edit().putBoolean("praService", praService).commit();
                sp.edit().putBoolean("service", true).commit();
                Intent intent = new Intent(ServiceFirstActivity.this, SignUpActivity.class);
                ServiceFirstActivity.this.startActivity(intent);
                // Finishing removes the terms screen from the back stack, and the zero transition
                // animations make the switch to sign-up instant.
                ServiceFirstActivity.this.finish();
                overridePendingTransition(0, 0);
            } else if (view.getId() == goFwButton.getId() || view.getId() == fwTextView.getId()) {
                // Both link branches send the same intent with "from" set to "HWGame". Because
                // this screen is finished, any toggles not yet saved by agree are dropped.
                Intent intent = new Intent(ServiceFirstActivity.this, ServiceActivity.class);
                intent.putExtra("from", "HWGame");
                ServiceFirstActivity.this.startActivity(intent);
                ServiceFirstActivity.this.finish();
                overridePendingTransition(0, 0);
            } else if (view.getId() == goPraButton.getId() || view.getId() == praTextView.getId()) {
                Intent intent = new Intent(ServiceFirstActivity.this, ServiceActivity.class);
                intent.putExtra("from", "HWGame");
                ServiceFirstActivity.this.startActivity(intent);
                ServiceFirstActivity.this.finish();
                overridePendingTransition(0, 0);
            }
        }
    };

    /**
     * Assigns the flag on the given activity and returns the same value, so a caller can update
     * and read it in one expression. Nothing is persisted here.
     */
    public static boolean setFwService(ServiceFirstActivity activity, boolean fwS) {
        activity.fwService = fwS;
        return fwS;
    }

    public static boolean setPraService(ServiceFirstActivity activity, boolean praS) {
        activity.praService = praS;
        return praS;
    }

    // The back key is swallowed so the terms screen cannot be skipped
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Keys other than back get the normal activity handling.
        return super.onKeyDown(keyCode, event);
    }
}
