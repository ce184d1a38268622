package com.melredor.sdk;

/**
 * What a share plugin is asked to share.
 */
public class MLShareParams {
}
