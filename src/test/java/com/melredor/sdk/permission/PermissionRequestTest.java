/*
 * Checks that each PermissionRequest gets its own request code above 2 and no greater than 0xFFFF
 * (65535). Equality depends only on the code, so a request built from a code alone matches the
 * original.
 */
package com.melredor.sdk.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Request codes: distinct, clear of AppActivity's own 1 and 2, within androidx's 16 bits, matched by code. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    @Test
    public void codesAreOwnAndMatchByCode() {
        // An empty raw list and a null callback are enough, since only the code is under test.
        PermissionRequest first = new PermissionRequest(new ArrayList(), null);
        PermissionRequest second = new PermissionRequest(new ArrayList(), null);
        // Two requests made one after another get different codes.
        assertNotEquals(first.getRequestCode(), second.getRequestCode());
        for (PermissionRequest request : new PermissionRequest[]{first, second}) {
            // Above 2 keeps clear of AppActivity's codes 1 and 2, and at most 0xFFFF stays within
            // 16 bits.
            assertTrue(request.getRequestCode() > 2 && request.getRequestCode() <= 0xFFFF);
        }
        // Built from the same code, it equals the original even without permissions or a callback.
        assertEquals(second, new PermissionRequest(second.getRequestCode()));
        assertNotEquals(first, new PermissionRequest(second.getRequestCode()));
    }
}
