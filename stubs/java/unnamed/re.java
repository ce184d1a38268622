// Stand-in for Google Play Billing's BillingClient (obfuscated as re): callbacks on the main looper; it answers
// unpaid (the account owns nothing and a purchase flow ends USER_CANCELED); products come from billing_products.json.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Unlike the library's client, which binds to the Play Store billing service, this one never
 * leaves the process: products come from the billing_products.json resource, and owned purchases
 * come from a static list that starts empty.
 */
public class re {
    private static final String TAG = "BillingClient";

    // Test hooks, package-private on purpose: only test code in package unnamed sets them.
    /** Purchases the account owns (none unless a test adds them). */
    static final List<Purchase> owned = Collections.synchronizedList(new ArrayList<Purchase>());
    /** When true a purchase flow ends paid instead of cancelled. */
    static boolean testPays;
    /** When set, the purchases a paid flow makes are signed with it (SHA1withRSA, Base64). */
    static PrivateKey testSigningKey;

    private static final int OK = 0, SERVICE_DISCONNECTED = -1, USER_CANCELED = 1, DEVELOPER_ERROR = 5, ITEM_NOT_OWNED = 8;
    private static final int DISCONNECTED = 0, CONNECTING = 1, CONNECTED = 2, CLOSED = 3;
    private static JSONArray catalog;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final yo1 purchasesUpdatedListener;
    private volatile int state = DISCONNECTED;

    private re(Context context, yo1 purchasesUpdatedListener) {
        this.context = context.getApplicationContext();
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder g(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private yo1 listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder d(yo1 listener) {
            this.listener = listener;
            return this;
        }

        /** Pending purchases are enabled; the stand-in makes none. */
        public Builder b() {
            return this;
        }

        /**
         * Builds even with no purchases listener or without pending purchases enabled, where the
         * library's build() throws IllegalArgumentException.
         */
        public re a() {
            return new re(context, listener);
        }
    }

    /** isReady */
    public boolean e() {
        return state == CONNECTED;
    }

    /** startConnection */
    public void k(final te listener) {
        // The library binds to the Play service here and may later call
        // onBillingServiceDisconnected; this stub never calls it, and setup always succeeds on the
        // next main-looper turn unless c() ran first.
        if (state == DISCONNECTED) {
            state = CONNECTING;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (state == CONNECTING) {
                        state = CONNECTED;
                    }
                    listener.onBillingSetupFinished(state == CONNECTED ? result(OK, "") : result(DEVELOPER_ERROR, "Client was closed."));
                }
            });
            return;
        }
        final BillingResult answer = state == CONNECTED ? result(OK, "")
                : state == CONNECTING ? result(DEVELOPER_ERROR, "Client is already connecting.")
                : result(DEVELOPER_ERROR, "Client was closed and cannot be reused.");
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(answer);
            }
        });
    }

    /** endConnection */
    public void c() {
        state = CLOSED;
    }

    /** isFeatureSupported: product details ("fff") and subscriptions ("subscriptions"). */
    public BillingResult d(String feature) {
        if (!e()) {
            return notConnected();
        }
        // Only these two are known here; other features the library knows also give
        // DEVELOPER_ERROR, where the library reports OK or FEATURE_NOT_SUPPORTED.
        if ("fff".equals(feature) || "subscriptions".equals(feature)) {
            return result(OK, "");
        }
        return result(DEVELOPER_ERROR, "Unknown feature: " + feature);
    }

    /** queryProductDetailsAsync: the listed products found in the catalog with the asked type. */
    public void h(dp1 params, final nn1 listener) {
        final BillingResult answer = e() ? result(OK, "") : notConnected();
        final List<mn1> found = new ArrayList<>();
        if (e()) {
            for (dp1.b product : params.products) {
                JSONObject entry = find(product.productId, product.productType);
                if (entry != null) {
                    found.add(new mn1(entry));
                }
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(answer, found);
            }
        });
    }

    /** queryPurchasesAsync: the owned purchases of the asked type. */
    public void i(ep1 params, final xo1 listener) {
        final BillingResult answer = e() ? result(OK, "") : notConnected();
        final List<Purchase> found = new ArrayList<>();
        if (e()) {
            synchronized (owned) {
                for (Purchase purchase : owned) {
                    List<String> products = purchase.d();
                    JSONObject entry = products.isEmpty() ? null : find(products.get(0), null);
                    String type = entry != null ? entry.optString("type") : "inapp";
                    if (type.equals(params.productType)) {
                        found.add(purchase);
                    }
                }
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.a(answer, found);
            }
        });
    }

    /** querySkuDetailsAsync: the listed skus found in the catalog with the asked type. */
    public void j(k22 params, final l22 listener) {
        final BillingResult answer = e() ? result(OK, "") : notConnected();
        final List<SkuDetails> found = new ArrayList<>();
        if (e()) {
            for (String sku : params.skus) {
                JSONObject entry = find(sku, params.skuType);
                if (entry != null) {
                    try {
                        found.add(new SkuDetails(entry.toString()));
                    } catch (Exception ex) {
                        Log.e(TAG, "bad product " + sku, ex);
                    }
                }
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(answer, found);
            }
        });
    }

    /** acknowledgePurchase */
    public void a(p4 params, final q4 listener) {
        final BillingResult answer = !e() ? notConnected()
                : ownedWithToken(params.purchaseToken) != null ? result(OK, "") : result(ITEM_NOT_OWNED, "Item is not owned.");
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(answer);
            }
        });
    }

    /** consumeAsync: an owned purchase is used up and can be bought again. */
    public void b(final yr params, final zr listener) {
        BillingResult answer = notConnected();
        if (e()) {
            Purchase purchase = ownedWithToken(params.purchaseToken);
            answer = purchase != null && owned.remove(purchase) ? result(OK, "") : result(ITEM_NOT_OWNED, "Item is not owned.");
        }
        final BillingResult consumed = answer;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(consumed, params.purchaseToken);
            }
        });
    }

    /**
     * launchBillingFlow: returns OK once the flow "starts"; the player then cancels it, so the
     * purchases-updated listener hears USER_CANCELED with no purchases.
     */
    public BillingResult f(Activity activity, final ue params) {
        if (!e()) {
            return notConnected();
        }
        if (params.productDetailsParams.isEmpty() || params.productDetailsParams.get(0).productDetails == null) {
            return result(DEVELOPER_ERROR, "No product details given.");
        }
        final mn1 product = params.productDetailsParams.get(0).productDetails;
        Log.i(TAG, "purchase flow for " + product.b() + " (offer " + params.productDetailsParams.get(0).offerToken
                + "), account " + params.obfuscatedAccountId);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!testPays) {
                    purchasesUpdatedListener.onPurchasesUpdated(result(USER_CANCELED, "User canceled."), null);
                    return;
                }
                Purchase purchase = testPurchase(product, params.obfuscatedAccountId);
                owned.add(purchase);
                List<Purchase> purchases = new ArrayList<>();
                purchases.add(purchase);
                purchasesUpdatedListener.onPurchasesUpdated(result(OK, ""), purchases);
            }
        });
        return result(OK, "");
    }

    private Purchase testPurchase(mn1 product, String accountId) {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA." + UUID.randomUUID());
            json.put("packageName", context.getPackageName());
            json.put("productId", product.b());
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", UUID.randomUUID().toString());
            json.put("obfuscatedAccountId", accountId);
            json.put("quantity", 1);
            String data = json.toString();
            // Without testSigningKey the signature stays empty, whereas Play signs every purchase;
            // a check such as SdkServer's signedByStore then rejects it.
            String signature = "";
            if (testSigningKey != null) {
                Signature signer = Signature.getInstance("SHA1withRSA");
                signer.initSign(testSigningKey);
                signer.update(data.getBytes(StandardCharsets.UTF_8));
                signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
            }
            return new Purchase(data, signature);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Purchase ownedWithToken(String token) {
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(token)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    /** The catalog entry with this id (and type, unless null). */
    private static JSONObject find(String productId, String type) {
        JSONArray products = catalog();
        for (int n = 0; n < products.length(); n++) {
            JSONObject entry = products.optJSONObject(n);
            if (entry != null && entry.optString("productId").equals(productId)
                    && (type == null || entry.optString("type").equals(type))) {
                return entry;
            }
        }
        return null;
    }

    private static synchronized JSONArray catalog() {
        if (catalog == null) {
            try (InputStream in = re.class.getResourceAsStream("/billing_products.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                catalog = new JSONArray(out.toString("UTF-8"));
            } catch (Exception e) {
                Log.e(TAG, "cannot read billing_products.json", e);
                catalog = new JSONArray();
            }
        }
        return catalog;
    }

    private static BillingResult notConnected() {
        return result(SERVICE_DISCONNECTED, "Service not connected.");
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }
}
