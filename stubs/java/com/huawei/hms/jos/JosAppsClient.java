// Stand-in for Huawei JOS JosAppsClient: init succeeds at once (no one is signed in by it).
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {
    public Task<Void> init(AppParams appParams) {
        return Task.succeeded(null);
    }
}
