/*
 * Receives Google Play Billing callbacks for connection setup, product-detail queries, purchase
 * updates, acknowledgement and consumption. Follow-up work goes through the SolnomexGooglePaySDK
 * singleton: after a successful setup it queries one-time items and subscription purchases, and
 * two seconds later it queries subscription items. Both product-detail callbacks add sku-to-price
 * entries to the same json field, tag it with eventName "GetProductId", and pass it to
 * MLSDK.onCustomData unless their flag holds it back. A purchase in the purchased state is handed
 * to dealPayCallBack; other states only raise a tip.
 */
package com.solnomex.u8sdk.manlingsdk;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.solnomex.u8sdk.manlingsdk.util.LogUtil;
import com.melredor.sdk.MLSDK;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.l22;
import unnamed.mn1;
import unnamed.nn1;
import unnamed.q4;
import unnamed.re;
import unnamed.te;
import unnamed.yo1;
import unnamed.zr;

public class GooglePayCallBack implements yo1, te, nn1, l22, zr, q4 {
    private int count;
    private re billingClient;
    /**
     * json builds up across every product-detail callback and is never cleared. Entries from the
     * one-time query are therefore still present when subscription results arrive, and each
     * forwarded payload carries every sku gathered so far. Each sku key maps to a string that
     * holds a nested object with amount and curreny.
     */
    private JSONObject json = new JSONObject();

    public GooglePayCallBack() {
        LogUtil.d("GooglePayCallBack");
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Response code 0 is the billing library's OK; any other code is only logged with its
        // debug message, and nothing is retried here.
        if (billingResult.getResponseCode() == 0) {
            LogUtil.d("onAcknowledgePurchaseResponse:success");
        } else {
            LogUtil.d("onAcknowledgePurchaseResponse:fail" + billingResult.getDebugMessage());
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        LogUtil.d("onBillingServiceDisconnected");
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        count = 0;
        LogUtil.d("onBillingSetupFinished: " + responseCode + " " + debugMessage);
        // Queries start only after an OK setup. The one-time list is queried with type argument 0,
        // and the subscription list with 1.
        if (responseCode == 0) {
            LogUtil.d("商品：" + (SolnomexGooglePaySDK.getInstance().getGoogleSkuList() != null ? SolnomexGooglePaySDK.getInstance().getGoogleSkuList().toString() : null));
            LogUtil.d("订阅：" + (SolnomexGooglePaySDK.getInstance().getGoogleSubSkuList() != null ? SolnomexGooglePaySDK.getInstance().getGoogleSubSkuList().toString() : null));
            //查商品
            SolnomexGooglePaySDK.getInstance().querySkuDetails(SolnomexGooglePaySDK.getInstance().getGoogleSkuList(), 0);
            //查历史订单
            SolnomexGooglePaySDK.getInstance().queryPurchases("subs");
            //订阅是分两次的
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SolnomexGooglePaySDK.getInstance().querySkuDetails(SolnomexGooglePaySDK.getInstance().getGoogleSubSkuList(), 1);
                }
            }, 2000);
        }
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // Only the outcome is logged; a failed consume is not retried and raises no tip.
        if (billingResult.getResponseCode() == 0) {
            LogUtil.d("onConsumeResponse:success");
        } else {
            LogUtil.d("onConsumeResponse:fail" + billingResult.getResponseCode());
        }
    }

    @Override
    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<mn1> list) {
        // The @NonNull annotations do not stop a caller from passing null, so this check still
        // guards the response code lookup.
        if (billingResult == null) {
            LogUtil.e("onSkuDetailsResponse: null BillingResult");
            return;
        }
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        // Because each subscription sets flags and each other item clears it, the final value
        // depends only on the last item in the list. The payload is forwarded when that last item
        // is not a subscription, and an empty list also forwards it.
        boolean flags = false;
        if (responseCode == 0) {
            for (mn1 skuDetails : list) {
                String price = "";
                String curreny = "";
                String sku = "";
                String productType = skuDetails.c();
                JSONObject object = new JSONObject();
                if (null != productType && productType.equals("subs")) {
                    flags = true;
                    sku = skuDetails.b();
                    // A subscription reads price and currency from the first element at each
                    // nesting level under d(), so it needs at least one element at both levels.
                    price = skuDetails.d().get(0).b().a().get(0).a();
                    curreny = skuDetails.d().get(0).b().a().get(0).b();
                    LogUtil.d("=====sku:" + sku + "=====price:" + price + "=====curreny:" + curreny);
                    if (sku != "" && price != "" && curreny != "") {
                        try {
                            object.put("amount", price);
                            object.put("curreny", curreny);
                            json.put(sku, object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // a later non-subscription item clears the flag again
                    flags = false;
                    sku = skuDetails.b();
                    // One-time items read price and currency from the object returned by a()
                    // instead.
                    price = skuDetails.a().a();
                    curreny = skuDetails.a().b();

                    LogUtil.d("=====sku:" + sku + "=====price:" + price + "=====curreny:" + curreny);
                    if (sku != "" && price != "" && curreny != "") {
                        try {
                            object.put("amount", price);
                            object.put("curreny", curreny);
                            json.put(sku, object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            try {
                // eventName sits in the same object as the sku entries and is rewritten with the
                // same value on every call.
                json.put("eventName", "GetProductId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // When forwarding is skipped, the gathered entries stay in json and go out with the
            // next call that does forward.
            if (!flags) {
                MLSDK.getInstance().onCustomData(json.toString());
            }

        } else {
            LogUtil.e("onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (billingResult == null) {
            LogUtil.d("onPurchasesUpdated: null BillingResult");
            return;
        }
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        LogUtil.d("onPurchasesUpdated: $responseCode:" + debugMessage + "   responseCode:" + responseCode);
        // Codes other than -1, 0, 7, 5 and 1 match no case and produce only the debug log above.
        switch (responseCode) {
            case -1: // SERVICE_DISCONNECTED
                LogUtil.i("SERVICE_DISCONNECTED: startConnection");
                // On a disconnect, the client is fetched again from the SDK and this object is
                // passed to its k method.
                billingClient = SolnomexGooglePaySDK.getInstance().mGetBillingClient();
                billingClient.k(this);
                break;
            case 0: // OK
                if (list != null) {
                    // Each purchase is handled on its own. PURCHASED goes to dealPayCallBack with
                    // true, while UNSPECIFIED_STATE, PENDING and any other state only show a tip
                    // naming the state and are not delivered.
                    for (Purchase purchase : list) {
                        switch (purchase.e()) {
                            case Purchase.PurchaseState.UNSPECIFIED_STATE:
                                LogUtil.d("googlepay UNSPECIFIED_STATE");
                                SolnomexGooglePaySDK.getInstance().showTip("Google Pay State is UNSPECIFIED_STATE");
                                break;
                            case Purchase.PurchaseState.PURCHASED:
                                LogUtil.d("googlepay success");
                                SolnomexGooglePaySDK.getInstance().dealPayCallBack(purchase, true);
                                break;
                            case Purchase.PurchaseState.PENDING:
                                SolnomexGooglePaySDK.getInstance().showTip("Google Pay State is PENDING");
                                LogUtil.d("googlepay PENDING");
                                break;
                            default:
                                SolnomexGooglePaySDK.getInstance().showTip("Google Pay State is " + purchase.e());
                                LogUtil.d("googlepay fail" + purchase.e());
                        }
                    }
                } else {
                    LogUtil.i("onPurchasesUpdated: purchases is null");
                }
                break;
            case 7: // ITEM_ALREADY_OWNED
                // ITEM_ALREADY_OWNED shows a tip first and then runs the same per-purchase
                // handling as OK, so an owned purchase that appears in the list is still delivered
                // through dealPayCallBack.
                SolnomexGooglePaySDK.getInstance().showTip("user already owns this item");
                LogUtil.i("onPurchasesUpdated: The user already owns this item");
                if (list != null) {
                    for (Purchase purchase : list) {
                        switch (purchase.e()) {
                            case Purchase.PurchaseState.UNSPECIFIED_STATE:
                                LogUtil.d("googlepay UNSPECIFIED_STATE");
                                SolnomexGooglePaySDK.getInstance().showTip("Google Pay State is UNSPECIFIED_STATE");
                                break;
                            case Purchase.PurchaseState.PURCHASED:
                                LogUtil.d("googlepay success");
                                SolnomexGooglePaySDK.getInstance().dealPayCallBack(purchase, true);
                                break;
                            case Purchase.PurchaseState.PENDING:
                                SolnomexGooglePaySDK.getInstance().showTip("Google Pay State is PENDING");
                                LogUtil.d("googlepay PENDING");
                                break;
                            default:
                                SolnomexGooglePaySDK.getInstance().showTip("Google Pay State is " + purchase.e());
                                LogUtil.d("googlepay fail" + purchase.e());
                        }
                    }
                }
                break;
            case 5: // DEVELOPER_ERROR
                LogUtil.e("onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                break;
            case 1: // USER_CANCELED
                LogUtil.i("onPurchasesUpdated: User canceled the purchase");

                break;
        }
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult == null) {
            LogUtil.e("onSkuDetailsResponse: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        switch (responseCode) {
            case 0: // OK
                // Unlike onProductDetailsResponse, this callback only ever sets flags and never
                // clears it, so one subscription anywhere in the list holds back forwarding for
                // the whole batch.
                boolean flags = false;
                for (SkuDetails skuDetails : skuDetailsList) {
                    String jsonType = skuDetails.d();
                    if (jsonType != null && jsonType.equals("subs")) {
                        flags = true;
                    }
                    String sku = skuDetails.c();
                    // For this path, amount and curreny come from a() and b() on each SkuDetails,
                    // and the entries are merged into the same shared json.
                    String price = skuDetails.a();
                    String priceAmount = skuDetails.a();
                    String curreny = skuDetails.b();
                    LogUtil.d("=====sku:" + sku + "=====price:" + price + "=====curreny:" + curreny);
                    if (sku != "" && price != "" && curreny != "") {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("amount", price);
                            object.put("curreny", curreny);
                            json.put(sku, object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    json.put("eventName", "GetProductId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!flags) {
                    MLSDK.getInstance().onCustomData(json.toString());
                }
                break;
            // Service and error codes are logged as errors, a user cancel as info, and unknown
            // codes as errors. None of them raises a tip or a retry.
            case -1: // SERVICE_DISCONNECTED
            case 2: // SERVICE_UNAVAILABLE
            case 3: // BILLING_UNAVAILABLE
            case 4: // ITEM_UNAVAILABLE
            case 5: // DEVELOPER_ERROR
            case 6: // ERROR
                LogUtil.e("onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case 1: // USER_CANCELED
                LogUtil.i("onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            default:
                LogUtil.e("onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
    }
}
