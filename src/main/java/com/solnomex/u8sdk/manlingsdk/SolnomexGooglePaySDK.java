/*
 * Wraps a Play Billing client in one shared instance so a game can start purchases, pick up paid
 * purchases that were never settled, and report results to one OnLoginListener. init must run
 * first: it stores the activity, preferences, key, product lists and listener, and builds the
 * client with a single GooglePayCallBack that later receives consume, acknowledge and
 * product-query results. A purchase runs buyProduct, then a query of owned "inapp" purchases, then
 * either dealPayCallBack on a matching owned purchase or goGooglePay, which fetches product
 * details and launches the flow. dealPayCallBack posts each purchase to the game server and, on
 * success, acknowledges or consumes it. Mutable fields such as mBuySkuId, mBuyParamMap,
 * foundOrder, gProductId and userDataMap carry state from one of these calls to the next.
 */
package com.solnomex.u8sdk.manlingsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.common.collect.ImmutableList;
import com.solnomex.u8sdk.manlingsdk.util.AnalyticUtil;
import com.solnomex.u8sdk.manlingsdk.util.HttpConnectionUtil;
import com.solnomex.u8sdk.manlingsdk.util.LogUtil;
import com.solnomex.u8sdk.manlingsdk.util.MLV2PluginFactory;
import com.solnomex.u8sdk.manlingsdk.util.MetaUtil;
import com.solnomex.u8sdk.manlingsdk.util.OnLoginListener;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.ext.ThirdGetParamsTool;
import com.solnomex.u8sdk.manlingsdk.util.ResourceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.dp1;
import unnamed.ep1;
import unnamed.k22;
import unnamed.mn1;
import unnamed.nn1;
import unnamed.p4;
import unnamed.re;
import unnamed.te;
import unnamed.ue;
import unnamed.xo1;
import unnamed.yr;

public class SolnomexGooglePaySDK {

    private SolnomexGooglePaySDK() {}

    /**
     * Created on the first getInstance call and kept for the life of the process; every caller,
     * including the internal showTip calls, shares it.
     */
    private static SolnomexGooglePaySDK instance;
    /**
     * Product id from the last buyProduct call, read later by its purchase-query callback.
     */
    private String mBuySkuId;
    /**
     * Preferences file "hw_productid"; goGooglePay writes productId -> "subs" here for each
     * subscription product it launches.
     */
    private SharedPreferences mPreferences;
    private String TAG = "MANLINGLOG_V1.0";
    private Activity mActivity;
    private String mPubKey = null;
    private List<String> skuList = null;
    private List<String> skuSubList = null;
    /**
     * Parameters of the last buyProduct call; send2ServerVerify takes "OrderId" from here when the
     * purchase's account identifiers give an empty id.
     */
    private Map<String, String> mBuyParamMap = null;

    private Map<String, SkuDetails> skuDetailsMap;
    private Map<String, SkuDetails> skuSubsDetailsMap;

    /**
     * Player data set by setIsCreateOrEnterGame; sendGift2ServerVerify reads "roleId", "userId"
     * and "serverId" from it and returns false while it is null.
     */
    private Map<String, String> userDataMap;
    private final String PRODUCTID_FILE = "hw_productid";
    /**
     * Sent as "ver" with every payment verification post.
     */
    private String version = "20211103";
    /**
     * Product id list of the last PURCHASED purchase seen by a buyProduct query; it is kept
     * between calls, unlike foundOrder, which each buyProduct resets.
     */
    private ArrayList<String> gProductId = null;
    /**
     * Set when a buyProduct query sees at least one PURCHASED purchase; together with gProductId
     * it decides whether a new purchase flow starts.
     */
    private boolean foundOrder = false;

    public static SolnomexGooglePaySDK getInstance() {
        if (instance == null) {
            instance = new SolnomexGooglePaySDK();
        }
        return instance;
    }

    private GooglePayCallBack googlePayCallBack;
    private re billingClient;
    private OnLoginListener payListener;

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException here.
     * buyProduct and consume use billingClient without a null check, so they need this to have
     * run.
     */
    public void init(Context context, String publickKey, List<String> skuLists, List<String> skuSubLists, OnLoginListener onLoginListener) {

        mActivity = (Activity) context;
        mPreferences = mActivity.getSharedPreferences(PRODUCTID_FILE, 0);
        mPubKey = publickKey;
        payListener = onLoginListener;
        skuList = skuLists;
        skuSubList = skuSubLists;
        googlePayCallBack = new GooglePayCallBack();
        billingClient = re.g(mActivity)
                .d(googlePayCallBack)
                .b()
                .a();
        // When e() returns false, k is called with the shared callback; the call does not wait for
        // an answer, and the two maps below are created right after.
        if (!(billingClient.e())) {
            LogUtil.d("BillingClient: Start connection...");
            billingClient.k(googlePayCallBack);
        }

        skuDetailsMap = new HashMap<>();
        skuSubsDetailsMap = new HashMap<>();

    }

    /**
     * Rebuilds the client the same way init does when the field is null; it needs mActivity, so it
     * also depends on init.
     */
    public re mGetBillingClient() {
        if (billingClient == null) {
            billingClient = re.g(mActivity)
                    .d(googlePayCallBack)
                    .b()
                    .a();
        }
        return billingClient;
    }

    /**
     * c() is called only when e() returns true, so a second call with the same state does nothing.
     */
    public void onDestory() {
        // clean billingClient
        if (billingClient != null && billingClient.e()) {
            LogUtil.d("BillingClient can only be used once -- closing connection");
            billingClient.c();
        }
    }

    /**
     * Expects "ProductId", and for later steps "OrderId" and optionally "itemPayType"; the map is
     * kept in mBuyParamMap for the server verification.
     */
    public void buyProduct(Map<String, String> params) {

        mBuyParamMap = params;
        mBuySkuId = params.get("ProductId");
        LogUtil.d("productId:" + mBuySkuId);
        // Cleared for each purchase so an earlier query's result cannot skip the new flow by
        // itself.
        foundOrder = false;
        if (!billingClient.e()) {
            LogUtil.d("BillingClient: buyProduct Start connection...");
            SolnomexGooglePaySDK.getInstance().showTip("BillingClient start connect");
            // The connection is set up asynchronously: the purchase goes on once it answers.
            billingClient.k(new te() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // The shared callback still gets the setup result first. The purchase then
                    // resumes by calling buyProduct again when e() is true, otherwise by going
                    // straight to goGooglePay.
                    googlePayCallBack.onBillingSetupFinished(billingResult);
                    if (billingClient.e()) {
                        buyProduct(params);
                    } else {
                        goGooglePay(params, mBuySkuId);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    googlePayCallBack.onBillingServiceDisconnected();
                }
            });
            // Nothing else happens on this path until the setup callback runs.
            return;
        }
        // Only "inapp" purchases are checked here, so an owned subscription never blocks a new
        // purchase flow.
        ep1 queryPurchasesParams =
                ep1.a()
                        .b("inapp")
                        .a();
        mGetBillingClient().i(queryPurchasesParams, new xo1() {
            @Override
            public void a(BillingResult billingResult, List purchases) {
                if (purchases != null) {
                    for (Purchase purchase : (List<Purchase>) purchases) {
                        LogUtil.d("Purchase:" + purchase.toString());
                        switch (purchase.getPurchaseState()) {
                            case Purchase.PurchaseState.PURCHASED:
                                LogUtil.d("googlepay success");
                                // Any purchased item sets foundOrder, but only one whose product
                                // list contains mBuySkuId is settled, with isNeedError true so a
                                // failed verification reaches the listener.
                                foundOrder = true;
                                gProductId = (ArrayList<String>) purchase.d();
                                if (mBuySkuId != null && gProductId != null && gProductId.contains(mBuySkuId)) {
                                    dealPayCallBack(purchase, true);
                                }
                                break;
                            case Purchase.PurchaseState.UNSPECIFIED_STATE:
                                LogUtil.d("googlepay UNSPECIFIED_STATE");
                                SolnomexGooglePaySDK.getInstance().showTip("Google query State is UNSPECIFIED_STATE");
                               break;
                            case Purchase.PurchaseState.PENDING:
                                SolnomexGooglePaySDK.getInstance().showTip("Google query State is PENDING");
                                LogUtil.d("googlepay PENDING");
                                break;
                            default:
                                SolnomexGooglePaySDK.getInstance().showTip("Google query State is " + purchase.getPurchaseState());
                                LogUtil.d("googlepay fail" + purchase.getPurchaseState());
                                break;
                        }
                    }
                }
                // A new flow is skipped only when a purchased item was found and the last recorded
                // list holds the wanted id. Example: owned purchase ["gem10"] and ProductId
                // "gem10" settles the owned one; ProductId "gem50" starts goGooglePay.
                if(gProductId!= null && gProductId.contains(mBuySkuId) && foundOrder) {
                    LogUtil.d("==========补单操作==========");
                } else {
                    goGooglePay(params, mBuySkuId);
                }
            }
        });
    }

    /**
     * A null purchase is ignored. Otherwise its token is placed in a yr and the result goes to the
     * shared callback.
     */
    public void consume(Purchase purchases) {
        if(purchases == null) {
            return;
        }
        yr consumeParams = yr.b().b(purchases.getPurchaseToken()).a();
        billingClient.b(consumeParams, googlePayCallBack);
    }

    /**
     * Two server routes depending on the value from purchase.b(): empty or null uses the gift
     * endpoint with the player data, anything else uses the payment callback endpoint. Only
     * buyProduct passes isNeedError true; the query paths pass false, so their failures are only
     * logged.
     */
    public void dealPayCallBack(Purchase purchase, boolean isNeedError) {
        String signedData = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        String devPayload = purchase.b();
        // Without JSON or signature, nothing is sent and the listener hears nothing.
        if (signedData == null || signature == null) {
            return;
        }
        if (devPayload == null || devPayload.length() == 0) {
            //调用预注册接口
            LogUtil.d("调用预注册接口");
            if (sendGift2ServerVerify(signedData, signature)) {
                // Success is reported before the purchase is acknowledged or consumed, and
                // whatever those later calls return is not reported to the listener.
                onPayResult(true, null);
                List<String> SubList = getGoogleSubSkuList();
                // Each product id outside the subscription list causes one consume; the first id
                // in that list causes an acknowledge and ends the loop. Example: ["gem10"] with
                // sub list ["subs.month"] gives exactly one consume.
                for (int i = 0; i < purchase.d().size(); i++) {
                    if (SubList != null && SubList.contains(purchase.d().get(i))) {
                        acknowledgePurchase(purchase.getPurchaseToken());
                        return;
                    } else {
                        consume(purchase);
                    }
                }
            } else {
                if (isNeedError) {
                    onPayResult(false, "verify failed");
                }
                LogUtil.e("支付失败，请重试");
            }
        } else {
            // Goes through getInstance, which is this same shared object.
            if (getInstance().send2ServerVerify(purchase, signedData, signature)) {
                onPayResult(true, null);
                List<String> SubList = getGoogleSubSkuList();
                for (int i = 0; i < purchase.d().size(); i++) {
                    if (SubList != null && SubList.contains(purchase.d().get(i))) {
                        acknowledgePurchase(purchase.getPurchaseToken());
                        return;
                    } else {
                        consume(purchase);
                    }
                }
            } else {
                if (isNeedError) {
                    onPayResult(false, "verify failed");
                    // The tip text comes from the string resource named "ml_yy_pay_error_tip" on
                    // the MLSDK context.
                    SolnomexGooglePaySDK.getInstance().showTip(MLSDK.getInstance().getContext().getString(ResourceHelper.getIdentifier(MLSDK.getInstance().getContext(), "R.string.ml_yy_pay_error_tip")));
                }
                LogUtil.e("支付失败，请重试");
            }
        }
    }

    /**
     * code goes into the same query builder slot that buyProduct fills with "inapp". Every
     * PURCHASED result is settled with isNeedError false, so the listener only hears about
     * successes.
     */
    public void queryPurchases(String code) {
        if (billingClient == null) {
            LogUtil.e("queryPurchases: BillingClient is not ready");
            return;
        }
        // k is called here, but the query below is issued straight away rather than from its
        // callback.
        if (!billingClient.e()) {
            LogUtil.d("BillingClient: Start connection...");
            billingClient.k(googlePayCallBack);
        }
        ep1 queryPurchasesParams =
                ep1.a()
                        .b(code)
                        .a();
        mGetBillingClient().i(queryPurchasesParams, new xo1() {
            @Override
            public void a(BillingResult billingResult, List purchases) {
                if (purchases != null) {
                    for (Purchase purchase : (List<Purchase>) purchases) {
                        LogUtil.d("Purchase:" + purchase.toString());
                        switch (purchase.getPurchaseState()) {
                            case Purchase.PurchaseState.PURCHASED:
                                LogUtil.d("googlepay success");
                                dealPayCallBack(purchase, false);
                                break;
                            case Purchase.PurchaseState.UNSPECIFIED_STATE:
                                LogUtil.d("googlepay UNSPECIFIED_STATE");
                                break;
                            case Purchase.PurchaseState.PENDING:
                                LogUtil.d("googlepay PENDING");
                                break;
                            default:
                                LogUtil.d("googlepay fail" + purchase.getPurchaseState());
                                break;
                        }
                    }
                }
            }
        });
    }


    ////////////////////////// 查商品 ////////////////////

    public void querySkuDetails(List<String> ids, int itemType) {
        // Without init there is no client and the call returns silently.
        if (billingClient == null) {
            return;
        }

        if (!billingClient.e()) {
            LogUtil.d("BillingClient: Start connection...");
            billingClient.k(googlePayCallBack);
        }

        // Both paths map itemType 1 to "subs" and any other value to "inapp"; results go to the
        // shared callback, not to this method.
        if (billingClient.d("fff").b() == 0) { // probe with a dummy feature name to pick the query API
            newQuerySkuDetails(ids, itemType);
        } else {
            oldQuerySkuDetails(ids, itemType);
        }
    }

    /**
     * Builds one dp1.b entry per id, all with the same product type.
     */
    private void newQuerySkuDetails(List<String> ids, int itemType) {
        List<dp1.b> skuList = new ArrayList<>();
        String productType = itemType == 1 ? "subs" : "inapp";
        for (String id : ids) {
            skuList.add(
                    dp1.b.a()
                            .b(id)
                            .c(productType)
                            .a());
        }
        dp1 params = dp1.a().b(skuList).a();
        billingClient.h(params, googlePayCallBack);
    }

    /**
     * Same query built with k22, the path taken when the probe on the next line's caller does not
     * return 0.
     */
    private void oldQuerySkuDetails(List<String> ids, int itemType) {
        k22.a params = k22.c();
        if (itemType == 1) {
            params.c("subs");
        } else {
            params.c("inapp");
        }
        params.b(ids).a();
        billingClient.j(params.a(), googlePayCallBack);
    }

    ////////////////////////// 查商品 ////////////////////

    public void acknowledgePurchase(String purchaseToken) {
        // The token is placed in a p4 and the answer goes to the shared callback.
        LogUtil.d("acknowledgePurchase");
        p4 acknowledgePurchaseParams = p4.b()
                .b(purchaseToken)
                .a();
        billingClient.a(acknowledgePurchaseParams, googlePayCallBack);
    }

    /**
     * The product type is "inapp" unless itemPayType is "subs" or the id starts with "subs.".
     * Example: productId "subs.month" with no itemPayType gives "subs"; "gem10" with itemPayType
     * "subs" also gives "subs".
     */
    public void goGooglePay(Map<String, String> params, String productId) {

        String itemType = params.get("itemPayType");
        String schType = "inapp";
        if (itemType != null){
            if (itemType.equals("subs")){
                schType = "subs";
            }
        }

        if (productId != null){
            if (productId.startsWith("subs.")){
                schType = "subs";
            }
        }

        dp1.b cproductList =
                dp1.b.a()
                        .b(productId)
                        .c(schType)
                        .a();
        // Details are requested for this single product only, so the response list is searched for
        // the same id below.
        ImmutableList<dp1.b> productList = ImmutableList.of(cproductList);
        dp1 queryProductDetailsParams = dp1.a()
                .b(productList)
                .a();

        // The listener launches the purchase itself. Response 0 is Play Billing OK, and 1 is user
        // cancel, logged at info level only; the listed error codes show a tip with the code.
        nn1 productDetailsResponseListener = (billingResult, productDetailsList) -> {
            if(billingResult == null){
                LogUtil.e("onSkuDetailsResponse: null BillingResult");
                MLSDK.getInstance().showTips("onSkuDetailsResponse: null BillingResult");
                return;
            }
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            switch (responseCode) {
                case 0:
                    // An empty list only shows the tip; the loop then finds nothing to match, so
                    // no flow starts.
                    if (productDetailsList == null || productDetailsList.size() == 0){
                        SolnomexGooglePaySDK.getInstance().showTip(productId + " not exists");
                    }

                    for (Object o : productDetailsList) {
                        mn1 productDetails = (mn1) o;
                        String productType = productDetails.c();
                        // Only the entry whose id equals the requested productId is launched;
                        // other entries are ignored.
                        if (productId != null && productId.equals(productDetails.b())){

                            if (productType.equals("subs")){
                                if (mPreferences != null){
                                    mPreferences.edit().putString(productDetails.b(), "subs").apply();
                                }
                                // 订阅
                                BillingResult billingResult2 =  billingClient.d("subscriptions");
                                // The subscription flow starts only when the "subscriptions"
                                // feature check returns 0; otherwise a tip shows its debug
                                // message.
                                if (billingResult2.getResponseCode() == 0) {
                                    String offerToken = "";
                                    // The first offer's token is used, or an empty string when
                                    // there are no offers.
                                    List<mn1.e> offerList = productDetails.d();
                                    if(offerList != null && offerList.size() > 0) {
                                        offerToken = offerList.get(0).a(); //offerToken
                                    }
                                    ImmutableList<ue.b> gProductList = ImmutableList.of(ue.b.a().c(productDetails).b(offerToken).a());
                                    // params' "OrderId" is handed to the flow builder through b,
                                    // for both subscriptions and one-time products.
                                    ue gBillingFlowParams = ue.a()
                                            .c(gProductList)
                                            .b(params.get("OrderId"))
                                            .a();
                                    // A launch code of 0 only means the flow opened; the purchase
                                    // result arrives later through the callback passed to the
                                    // client builder.
                                    int responseCode2 = billingClient.f(mActivity, gBillingFlowParams).getResponseCode();
                                    if (responseCode2 == 0){
                                        LogUtil.d("SUBSCRIPTIONS:paying");
                                    } else {
                                        MLSDK.getInstance().showTips("SUBSCRIPTIONS:fail"+responseCode2);
                                        LogUtil.e("SUBSCRIPTIONS:code"+responseCode2);
                                    }
                                }else {
                                    MLSDK.getInstance().showTips("isFeatureSupported:false:"+billingResult2.getDebugMessage());
                                    LogUtil.e("isFeatureSupported:false:"+billingResult2.getDebugMessage());
                                }
                            } else {
                                // One-time products are launched without an offer token.
                                ImmutableList<ue.b> gProductList = ImmutableList.of(ue.b.a().c(productDetails).a());
                                ue gBillingFlowParams = ue.a()
                                        .c(gProductList)
                                        .b(params.get("OrderId"))
                                        .a();

                                LogUtil.d("start googlepay:");
                                int responseCode2 = billingClient.f(mActivity, gBillingFlowParams).getResponseCode();
                                if (responseCode2 != 0){
                                    MLSDK.getInstance().showTips("googlepay:fail"+responseCode2);
                                }
                            }
                        }
                    }

                    break;
                case -1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    LogUtil.e("onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                    MLSDK.getInstance().showTips("onSkuDetailsResponse:fail" + responseCode);
                    break;
                case 1:
                    LogUtil.i("onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                    break;
                default:
                    MLSDK.getInstance().showTips("onSkuDetailsResponse: " + responseCode);
                    LogUtil.e("onSkuDetailsResponse: " + responseCode + " " + debugMessage);
            }
        };
        mGetBillingClient().h(queryProductDetailsParams, productDetailsResponseListener);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    /**
     * Posts the purchase to the payment callback URL; when ThirdGetParamsTool reports an extra
     * SDK, its URL and channel replace MLSDK's.
     */
    public boolean send2ServerVerify(Purchase purchase, String signedData, String signature) {
        Map<String, String> params = new HashMap<>();
        String url = MLSDK.getInstance().getMainURL() + "/v2/Pay/Callback/" + MLSDK.getInstance().getCurrChannel();
        if (ThirdGetParamsTool.isContainExtSdk()) {
            url = ThirdGetParamsTool.getExtMainUrl() + "/v2/Pay/Callback/" + ThirdGetParamsTool.getExtChannelId();
        }
        // The order id comes from the purchase's account identifiers first; only an empty value
        // falls back to the last buyProduct "OrderId", and with no buy params the call fails.
        String orderId = purchase.getAccountIdentifiers().a();
        if (TextUtils.isEmpty(orderId)) {
            if (mBuyParamMap == null) {
                return false;
            }
            orderId = mBuyParamMap.get("OrderId");
        }
        LogUtil.d("orderId:"+orderId);
        params.put("data", signedData);
        params.put("signature", signature);
        params.put("haiwai", "google");
        params.put("orderId", orderId);
        params.put("ver", version);
        String result = HttpConnectionUtil.postHttpData(url, params);
        LogUtil.d("send2ServerVerify:"+result);
        try {
            JSONObject JsonObjectFormat = new JSONObject(result);
            int code = JsonObjectFormat.optInt("result");
            // Only a JSON "result" of 200 counts as verified.
            if(code != 200) {
                return false;
            }
            JSONObject data = JsonObjectFormat.optJSONObject("data");
            // amount is in hundredths of the currency: 499 becomes 4.99 at the revenue step.
            int amount = data.optInt("amount");
            String currencyCode = data.optString("currency");
            boolean isForOneData = JsonObjectFormat.optBoolean("firstFLag");
            boolean isSendAf = MLV2PluginFactory.getInstance().isAFReport(MLSDK.getInstance().getContext());
            String localFirst = MLSDK.getInstance().getCache("mlpay_first");
            String meta_agentId = "" + MLSDK.getInstance().getCurrChannel();
            // For one fixed channel value, the first verified payment on this device (cache
            // "mlpay_first" not yet "true") reports only the first-purchase event, marks the
            // cache, and returns before any revenue event.
            if(!"true".equals(localFirst)
                    &&  "610290033".equals(meta_agentId)) {
                LogUtil.d("first_purchase:"+"true");
                Map<String, Object> params1 = new HashMap<>();
                String token = MetaUtil._instance.getFirstPurchaseToken();
                AnalyticUtil.getInstance().reportEvent(token,params1);
                MLSDK.getInstance().setCache("mlpay_first","true");
                return true;
            }

            // When isAFReport is false, no events are reported at all, though the payment still
            // counts as verified.
            if (!isSendAf) return true;
            Map<String, Object> params1 = new HashMap<>();
            // The first-purchase event here needs both the server's "firstFLag" and an unset local
            // cache, so it fires at most once per cache.
            if(!"true".equals(localFirst) && isForOneData){
                MLSDK.getInstance().setCache("mlpay_first","true");
                String token = MetaUtil._instance.getFirstPurchaseToken();
                AnalyticUtil.getInstance().reportEvent(token,params1);
            }
            double money = amount/100.0;
            // Exceptions while reporting revenue are swallowed so the purchase still counts as
            // verified.
            try {
                params1.put("af_revenue", money);
                params1.put("af_currency", currencyCode);
                String token = MetaUtil._instance.getPurchaseToken();
                AnalyticUtil.getInstance().reportEvent(token, params1);
            }catch (Exception e){
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            // A response that is not JSON still counts as verified when its body is exactly
            // "TRUE".
            if("TRUE".equals(result)) return true;
            return false;
        }
    }

    /**
     * Posts to "<main URL>/v2/api/<channel>/sendGift" with the purchase and player ids. True only
     * for a JSON "result" of 200; unparseable replies count as failure.
     */
    public boolean sendGift2ServerVerify(String signedData, String signature) {
        if(userDataMap == null) {
            return false;
        }
        LogUtil.d("userId:" + userDataMap.get("userId"));
        String baseurl = MLSDK.getInstance().getMainURL() + "/v2/api/";
        String url = baseurl + MLSDK.getInstance().getCurrChannel() + "/sendGift";
        LogUtil.d("url:"+url);
        Map<String, String> params = new HashMap<>();
        params.put("data", signedData);
        params.put("signature", signature);
        params.put("haiwai", "google");
        params.put("roleId", userDataMap.get("roleId"));
        params.put("userId", userDataMap.get("userId"));
        params.put("serverId", userDataMap.get("serverId"));

        String result = HttpConnectionUtil.postHttpData(url, params);
        LogUtil.d("sendGift2ServerVerify:"+result);

        try {
            JSONObject JsonObjectFormat = new JSONObject(result);
            int isSuccess = JsonObjectFormat.optInt("result");
            String msg = JsonObjectFormat.optString("msg");
            if(isSuccess == 200) return true;
            LogUtil.d("sendGift2ServerVerify error:"+isSuccess + ",msg:" + msg);
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * A null map keeps the player data set earlier. The method then rescans owned "inapp"
     * purchases so that any paid but unsettled one is verified with the new player data.
     */
    public void setIsCreateOrEnterGame(Map<String, String> ud) {
        if(ud != null) {
            userDataMap = ud;
        }
        ep1 queryPurchasesParams =
                ep1.a()
                        .b("inapp")
                        .a();
        // Unlike queryPurchases, this does not call k first; mGetBillingClient only rebuilds the
        // client when the field is null.
        mGetBillingClient().i(queryPurchasesParams, new xo1() {
            @Override
            public void a(BillingResult billingResult, List purchases) {
                if (purchases != null) {
                    for (Purchase purchase : (List<Purchase>) purchases) {
                        LogUtil.d("Purchase:" + purchase.toString());
                        switch (purchase.getPurchaseState()) {
                            case Purchase.PurchaseState.PURCHASED:
                                LogUtil.d("googlepay success");
                                dealPayCallBack(purchase, false);
                                break;
                            case Purchase.PurchaseState.UNSPECIFIED_STATE:
                                LogUtil.d("googlepay UNSPECIFIED_STATE");
                                break;
                            case Purchase.PurchaseState.PENDING:
                                LogUtil.d("googlepay PENDING");
                                break;
                            default:
                                LogUtil.d("googlepay fail" + purchase.getPurchaseState());
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * The toast is posted through runOnUiThread on the MLSDK context, so this can be called from
     * billing callbacks. With no context set it does nothing.
     */
    public void showTip(String str) {
        if (MLSDK.getInstance().getContext() == null) {
            return;
        }
        final String message = str;
        MLSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(MLSDK.getInstance().getContext(), message,Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Hands a pay result to the listener given to init (MLSDK pay results 10 and 11).
     */
    void onPayResult(boolean success, String msg) {
        // Results are dropped when init received no listener.
        if (payListener == null) {
            return;
        }
        if (success) {
            payListener.onPaySuccess();
        } else {
            // The failure reason goes to the listener under the "msg" key; in the code shown it is
            // always "verify failed".
            HashMap<String, String> map = new HashMap<>();
            map.put("msg", msg);
            payListener.onFailure(map);
        }
    }

    /**
     * Returns the list given to init, or null before init.
     */
    public List<String> getGoogleSkuList() {
        return skuList;
    }

    /**
     * The subscription ids from init; dealPayCallBack uses them to choose acknowledge over
     * consume.
     */
    public List<String> getGoogleSubSkuList() {
        return skuSubList;
    }
}
