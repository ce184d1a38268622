/*
 * Shows that permission requests made through PermissionManager reach their callbacks once the
 * game activity gets a result. Answers are fed in by calling the activity's own result dispatch
 * with the intent the platform would deliver. Each request is matched by its code, is removed
 * after it is answered, and is skipped when the permission is already held. SolnoMexSDK's
 * notification prompt is shown to be asked only once.
 */
package com.melredor.sdk.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.cocos.game.GameStart;
import com.melredor.sdk.MLSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/** Permissions asked through PermissionManager reach their callback through the game activity's result. */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    /**
     * Per-instance, since JUnit makes a new test object for each test method.
     */
    private final List<String> outcomes = new ArrayList<>();

    /**
     * Each callback appends its outcome, so the list shows the order in which callbacks fired.
     */
    private PermissionCallback callback() {
        return new PermissionCallback() {
            @Override
            public void permissionGranted() {
                outcomes.add("granted");
            }

            @Override
            public void permissionRefused() {
                outcomes.add("refused");
            }
        };
    }

    /** Delivers the answer to the last request as Android does. */
    private static void answer(Activity game, int grant) {
        // Answers the latest request seen by the activity's shadow.
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        // Carries the requested names and a one-element result array, which is enough because each
        // request here asks for a single permission.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{grant});
        // Calls Activity's non-public dispatch method by reflection, with the request's own code,
        // so the result travels the same route as one from the system.
        ReflectionHelpers.callInstanceMethod(Activity.class, game, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, data));
    }

    @Test
    public void grantedRefusedAndAskedOnce() throws Exception {
        GameStart.launch();
        Activity game = MLSDK.getInstance().getContext();
        // Denied first so that each ask leads to a real request.
        shadowOf(game).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        // SolnoMexSDK asks for notifications once, on the first role data.
        GameStart.run("summitExtraData {\"eventName\":\"createRole\",\"roleId\":\"r1\"}");
        // Keeps the request the first role data triggered, to compare against later.
        ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        answer(game, PackageManager.PERMISSION_DENIED);
        GameStart.run("summitExtraData {\"eventName\":\"enterGame\",\"roleId\":\"r1\"}");
        // The same request object means enterGame asked nothing new.
        assertSame(asked, shadowOf(game).getLastRequestedPermission());

        PermissionManager.askForPermission(game, Manifest.permission.CAMERA, callback());
        answer(game, PackageManager.PERMISSION_GRANTED);
        PermissionManager.askForPermission(game, Manifest.permission.RECORD_AUDIO, callback());
        answer(game, PackageManager.PERMISSION_DENIED);
        // An answered request is gone: a repeated result reaches no callback.
        answer(game, PackageManager.PERMISSION_GRANTED);
        assertEquals("[granted, refused]", outcomes.toString());

        // A permission already held is granted at once, without asking.
        shadowOf(game).grantPermissions(Manifest.permission.CAMERA);
        // Captured before the ask, to show that no new request follows it.
        asked = shadowOf(game).getLastRequestedPermission();
        PermissionManager.askForPermission(game, Manifest.permission.CAMERA, callback());
        assertSame(asked, shadowOf(game).getLastRequestedPermission());
        // The already held permission went straight to the granted callback.
        assertEquals("[granted, refused, granted]", outcomes.toString());
    }
}
