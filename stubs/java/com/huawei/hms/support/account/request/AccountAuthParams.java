// Stand-in for Huawei HMS account AccountAuthParams (the game default only).
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams();

    private AccountAuthParams() {}
}
