package com.melredor.sdk;

/**
 * Ad related data handed to a user plugin's customAdExtraData.
 */
public class MLAdData {
}
