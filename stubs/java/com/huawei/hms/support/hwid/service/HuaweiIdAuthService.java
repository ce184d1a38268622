// Stand-in for Huawei HMS HuaweiIdAuthService: its sign-in intent names no installed screen, so nobody is signed in.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;

public class HuaweiIdAuthService {
    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.stub.SIGN_IN");
    }

    public Task<Void> signOut() {
        return Task.succeeded(null);
    }
}
