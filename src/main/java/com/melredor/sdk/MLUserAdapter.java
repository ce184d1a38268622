/*
 * Gives every MLUser method an empty body, so a plugin class such as SolnoMexUser overrides only
 * what it offers and leaves the rest as no-ops.
 */
package com.melredor.sdk;

/**
 * MLUser whose methods do nothing and support nothing; a plugin overrides what it offers.
 */
public abstract class MLUserAdapter implements MLUser {
    @Override
    public void login() {
    }

    @Override
    public void loginCustom(String value) {
    }

    @Override
    public void customAdExtraData(MLAdData data) {
    }

    @Override
    public void customExtraData(String extData) {
    }

    @Override
    public void exit() {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Returning false for every name reports that none of these no-ops is a real feature; a
        // subclass that overrides methods overrides this too, to report them.
        return false;
    }

    @Override
    public void loginResponse(String message) {
    }

    @Override
    public void logout() {
    }

    @Override
    public void postGiftCode(String giftCode) {
    }

    @Override
    public void realNameRegister(MLRealNameInfoListener listener) {
    }

    @Override
    public void showAccountCenter() {
    }

    @Override
    public void submitExtraData(MLUserExtraData data) {
    }

    @Override
    public void switchLogin() {
    }
}
