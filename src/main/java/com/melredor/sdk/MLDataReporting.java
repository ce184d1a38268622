package com.melredor.sdk;

/**
 * Data reporting plugin (plugin type 7); it mirrors the user plugin's calls.
 */
public interface MLDataReporting {
    void customExtraData(String type);

    void exit();

    boolean isSupportMethod(String methodName);

    void login();

    void loginResponse(String message);

    void logout();

    void pay(MLPayParams data);

    void submitExtraData(MLUserExtraData data);

    void switchLogin();
}
