package com.melredor.sdk.permission;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A pending permission request. Two requests are equal when their request codes are.
 */
public class PermissionRequest {
    private static final AtomicInteger counter = new AtomicInteger();

    private final int requestCode;
    private PermissionCallback permissionCallback;

    public PermissionRequest(int requestCode) {
        this.requestCode = requestCode;
    }

    public PermissionRequest(ArrayList permissions, PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
        // 100..65379: above 1 and 2, which AppActivity reads itself, and within the 16 bits that
        // androidx allows.
        this.requestCode = 100 + (counter.getAndIncrement() & 0x7FFFFFFF) % 65280;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public PermissionCallback getPermissionCallback() {
        return permissionCallback;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PermissionRequest && ((PermissionRequest) o).requestCode == requestCode;
    }

    @Override
    public int hashCode() {
        return requestCode;
    }
}
