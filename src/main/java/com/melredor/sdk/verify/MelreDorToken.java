/*
 * Holds one login verification result: a success flag set at construction or by setSuc,
 * identifiers and flags filled in by setters, and a map of extra channel values.
 */
package com.melredor.sdk.verify;

import java.util.HashMap;
import java.util.Map;

/**
 * Result of the server's login verification. extData holds the channel values of the reply
 * that payment forwards with each order.
 */
public class MelreDorToken {
    private boolean suc;
    private String token;
    private String userID;
    private String sdkUserID;
    private int realNameFlag;
    private int guestFlag;
    /**
     * Starts empty, so getExtData is never null; realNameFlag and guestFlag stay 0 and the strings
     * stay null until set.
     */
    private Map<String, String> extData = new HashMap<String, String>();

    public MelreDorToken(boolean suc) {
        this.suc = suc;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public int getRealNameFlag() {
        return realNameFlag;
    }

    public void setRealNameFlag(int realNameFlag) {
        this.realNameFlag = realNameFlag;
    }

    public int getGuestFlag() {
        return guestFlag;
    }

    public void setGuestFlag(int guestFlag) {
        this.guestFlag = guestFlag;
    }

    /**
     * Returns the live map, so entries a caller adds or removes change this token.
     */
    public Map<String, String> getExtData() {
        return extData;
    }

    public void setExtData(Map<String, String> extData) {
        // A null map is replaced by a new empty one.
        this.extData = extData == null ? new HashMap<String, String>() : extData;
    }
}
