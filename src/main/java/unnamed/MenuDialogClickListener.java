/*
 * Handles a click on the menu dialog's fanpage entry. It first re-enables the fanpage layout and
 * menu and notifies the fanpage listener, then picks one destination, and finally calls
 * setMenuViewVis. On Korea builds, app ID 61009 submits a naverCafe extra-data event and any other
 * app opens the cafe URL. Otherwise, the "old" zhuanpan mode opens the fb URL, a cached payment
 * value of "10086" calls dealPay, and anything else opens NetMessageActivity on a notice page.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;
import com.melredor.NetMessageActivity;
import com.melredor.menusdk.MLMUSDK;
import com.melredor.menusdk.MultipleMenuDialog;
import com.melredor.sdk.MLCheck;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLUserExtraData;
import com.melredor.sdk.plugin.UMLUser;
import com.ml.utils.HWSdkUtils;

public final class MenuDialogClickListener implements View.OnClickListener {
	public final MultipleMenuDialog.Builder builder;
	public final String baseUrl;

	public MenuDialogClickListener(MultipleMenuDialog.Builder builder, String baseUrl) {
		this.builder = builder;
		this.baseUrl = baseUrl;
	}

	@Override
	public final void onClick(View view) {
		// These steps run before any branch: the fanpage layout and menu are re-enabled, and the
		// listener gets the dialog with DialogInterface.BUTTON_POSITIVE.
		MultipleMenuDialog.Builder.getFanpageLayout(this.builder).setClickable(true);
		MultipleMenuDialog.Builder.getFanpageListener(this.builder).onClick(MultipleMenuDialog.Builder.getDialog(this.builder), DialogInterface.BUTTON_POSITIVE);
		MultipleMenuDialog.Builder.setMenuEnabled(this.builder, true);
		if (this.builder.isKorea) {
			// For this app the visit is reported as extra data instead of opening a URL.
			if (61009 == MLSDK.getInstance().getAppID()) {
				MLUserExtraData extraData = new MLUserExtraData();
				extraData.setParam("eventName", "naverCafe");
				UMLUser.getInstance().submitExtraData(extraData);
			} else {
				// The current MLSDK channel is appended to the configured cafe URL as a suffix.
				String cafeUrl = MultipleMenuDialog.Builder.getCafeUrl(this.builder) + MLSDK.getInstance().getCurrChannel();
				// Only strings starting with "http:" or "https" are opened, and anything else is
				// skipped without feedback.
				if (cafeUrl.startsWith("http:") || cafeUrl.startsWith("https")) {
					MultipleMenuDialog.Builder.getContext(this.builder).startActivity(new Intent("android.intent.action.VIEW", Uri.parse(cafeUrl)));
				}
			}
		} else if ("old".equals(MultipleMenuDialog.Builder.getZhuanpanMode(this.builder))) {
			// The fb URL gets the same channel suffix and scheme check as the cafe URL.
			String fbUrl = MultipleMenuDialog.Builder.getFbUrl(this.builder) + MLSDK.getInstance().getCurrChannel();
			if (fbUrl.startsWith("http:") || fbUrl.startsWith("https")) {
				MultipleMenuDialog.Builder.getContext(this.builder).startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fbUrl)));
			}
		} else if (MLSDK.getInstance().getCache("payment").equals("10086")) {
			MLCheck.getInstance().dealPay();
		} else {
			// The notice page is baseUrl followed by /Info/notice_ and the channel from
			// HWSdkUtils.
			String noticeUrl = this.baseUrl + "/Info/notice_" + HWSdkUtils.getCurrChannel();
			Intent intent = new Intent(MultipleMenuDialog.Builder.getContext(this.builder), NetMessageActivity.class);
			intent.putExtra("url", noticeUrl);
			// The title string is looked up by name at runtime through ResourceHelper rather than
			// through a compiled resource field.
			intent.putExtra("title", MultipleMenuDialog.Builder.getContext(this.builder).getString(ResourceHelper.getIdentifier(MultipleMenuDialog.Builder.getContext(this.builder), "R.string.ml_zp_str_notice")));
			MultipleMenuDialog.Builder.getContext(this.builder).startActivity(intent);
		}

		// Runs after every branch, including when no URL passed the scheme check.
		MLMUSDK.getInstance().setMenuViewVis();
	}
}
