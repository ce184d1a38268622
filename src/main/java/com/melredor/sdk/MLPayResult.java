package com.melredor.sdk;

/**
 * Outcome of a payment, handed to MelreDorListener.onPayResult.
 */
public class MLPayResult {
}
