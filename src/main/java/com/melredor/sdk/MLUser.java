package com.melredor.sdk;

/**
 * User plugin (plugin type 1). isSupportMethod tells UMLUser which of these the plugin really
 * implements.
 */
public interface MLUser {
    void login();

    void loginCustom(String value);

    void customAdExtraData(MLAdData data);

    void customExtraData(String extData);

    void exit();

    boolean isSupportMethod(String methodName);

    void loginResponse(String message);

    void logout();

    void postGiftCode(String giftCode);

    void realNameRegister(MLRealNameInfoListener listener);

    void showAccountCenter();

    void submitExtraData(MLUserExtraData data);

    void switchLogin();
}
