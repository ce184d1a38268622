/*
 * Routes each WebView file-chooser request to the owning CustomerServiceActivity by storing the
 * callback on the activity and then opening the activity's image chooser. onShowFileChooser stores
 * the callback in uploadMessageAboveL, while the three openFileChooser overloads store it in
 * uploadMessage and ignore any accept type or capture hint.
 */
package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.melredor.CustomerServiceActivity;
import com.melredor.sdk.utils.MLWebChromeClient;

public final class CustomerServiceChromeClient extends MLWebChromeClient {
	public final CustomerServiceActivity activity;

	public CustomerServiceChromeClient(CustomerServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onShowFileChooser(WebView webView, ValueCallback callback, WebChromeClient.FileChooserParams params) {
		this.activity.uploadMessageAboveL = callback;
		this.activity.openImageChooserActivity();
		// Returning true tells WebView the request is handled, so the stored callback must be
		// invoked later, with null if the user cancels.
		return true;
	}

	public final void openFileChooser(ValueCallback callback) {
		this.activity.uploadMessage = callback;
		this.activity.openImageChooserActivity();
	}

	public final void openFileChooser(ValueCallback callback, String acceptType) {
		this.activity.uploadMessage = callback;
		this.activity.openImageChooserActivity();
	}

	@Override
	public final void openFileChooser(ValueCallback callback, String acceptType, String capture) {
		this.activity.uploadMessage = callback;
		this.activity.openImageChooserActivity();
	}
}
