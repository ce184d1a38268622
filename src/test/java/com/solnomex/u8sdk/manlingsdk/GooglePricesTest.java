/*
 * Launches the game and reads prices through AppActivity.getGoogleCurrencyPrice. A listed product
 * yields "success;<price>;<currency>", and an id without product details yields an empty string.
 */
package com.solnomex.u8sdk.manlingsdk;

import static org.junit.Assert.assertEquals;

import com.cocos.game.AppActivity;
import com.cocos.game.GameStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After the billing connection the product details reach the game's price lookup. */
@RunWith(RobolectricTestRunner.class)
public class GooglePricesTest {
    @Test
    public void pricesOfTheListedProducts() throws Exception {
        GameStart.launch();
        assertEquals("success;$0.99;USD", AppActivity.getGoogleCurrencyPrice("gems_60"));
        assertEquals("success;$14.99;USD", AppActivity.getGoogleCurrencyPrice("gems_980"));
        // gems_1 has no product details, so the lookup returns "" instead of a failure string.
        assertEquals("", AppActivity.getGoogleCurrencyPrice("gems_1"));
    }
}
