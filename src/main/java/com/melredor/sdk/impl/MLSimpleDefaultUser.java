package com.melredor.sdk.impl;

import com.melredor.sdk.MLUserAdapter;

/**
 * User plugin used when none is configured: supports nothing and does nothing.
 */
public class MLSimpleDefaultUser extends MLUserAdapter {
}
