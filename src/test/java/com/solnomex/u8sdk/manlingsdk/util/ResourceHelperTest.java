/*
 * Checks that ResourceHelper.getIdentifier resolves a name given as "R.string.<name>" to a
 * packaged resource id and returns 0 otherwise.
 */
package com.solnomex.u8sdk.manlingsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceHelperTest {

    @Test
    public void findsPackagedResourceByName() {
        Context context = RuntimeEnvironment.getApplication();
        int id = ResourceHelper.getIdentifier(context, "R.string.ml_login_verify");
        assertNotEquals(0, id);
        // The id resolves to the same text through the context and through its Resources.
        assertEquals(context.getString(id), context.getResources().getString(id));
        assertEquals(0, ResourceHelper.getIdentifier(context, "R.string.no_such_name"));
        // Without the "R.string." prefix the same name is not resolved, so the prefix is required.
        assertEquals(0, ResourceHelper.getIdentifier(context, "ml_login_verify"));
    }
}
