package com.melredor;

import com.melredor.sdk.utils.MLWebChromeClient;

/**
 * Chrome client of the web pay page: the SDK's default web chrome behaviour.
 */
public class NetActivity$PMLWebChromeClient extends MLWebChromeClient {
    final NetActivity activity;

    public NetActivity$PMLWebChromeClient(NetActivity activity) {
        this.activity = activity;
    }
}
