package unnamed;

import android.view.View;

import com.solnomex.account.Login;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

/**
 * "Auto login" box. Ticking it also ticks remember password, since auto login needs the saved
 * account; unticking it stops the next login from running by itself.
 */
public final class AutoLoginClickListener implements View.OnClickListener {
    public final Login login;

    public AutoLoginClickListener(Login login) {
        this.login = login;
    }

    @Override
    public final void onClick(View view) {
        login.autoLoginChecked = !login.autoLoginChecked;
        login.btn_select2.setBackgroundResource(ResourceHelper.getIdentifier(login,
                login.autoLoginChecked ? "R.drawable.sl_tt_check_2" : "R.drawable.sl_tt_check_1"));
        if (login.autoLoginChecked) {
            login.rememberPasswordChecked = true;
            login.btn_select1.setBackgroundResource(ResourceHelper.getIdentifier(login, "R.drawable.sl_tt_check_2"));
            login.preferences.edit().putBoolean("flag1", true).putBoolean("flag2", true).commit();
        } else {
            login.preferences.edit().putBoolean("flag2", false).putBoolean("bAutoLogin", false).commit();
        }
    }
}
