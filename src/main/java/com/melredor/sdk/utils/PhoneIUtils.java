package com.melredor.sdk.utils;

import com.melredor.sdk.MLSDK;

import java.util.UUID;

public class PhoneIUtils {

    /**
     * The advertising id when one is known, else a new random UUID. MLSDK stores the result, so a
     * generated id is made once per install.
     */
    public static String getDefaultId() {
        String adId = MLSDK.getInstance().getAdVertisingID(null);
        if (!StringUtils.isNullorEmpty(adId)) {
            return adId;
        }
        return UUID.randomUUID().toString();
    }
}
