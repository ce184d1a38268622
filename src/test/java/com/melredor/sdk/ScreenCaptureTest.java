package com.melredor.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cocos.game.GameStart;
import com.cocos.lib.CocosHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;

/** MLSDK.onScreenCapturer: the game's listener hands over the capture it saved, scaled down; MLSDK.onBitmap. */
@RunWith(RobolectricTestRunner.class)
public class ScreenCaptureTest {

    @Test
    public void captureIsScaledAndHandedOver() throws Exception {
        GameStart.launch();
        Bitmap screen = Bitmap.createBitmap(2304, 1572, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(CocosHelper.getWritablePath() + "/sdk_capture_screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final Bitmap[] handed = new Bitmap[1];
        MLSDK.getInstance().onScreenCapturer(new IScreenCapturerCallBack() {
            @Override
            public void setScreenCapturer(Bitmap bitmap) {
                handed[0] = bitmap;
            }
        });
        GameStart.settle();
        assertNotNull(handed[0]);
        // 2304x1572 is zoomed to 1152x786, then cut down until its short side is sqrt(200000).
        assertEquals(447, handed[0].getHeight());
        assertEquals(655, handed[0].getWidth(), 1);
        // The game keeps no bitmap of its own.
        assertNull(MLSDK.getInstance().onBitmap());

        // SolnoMexSDK.screenshot saves the screen as a PNG and gives its file URI.
        File shot = new File(URI.create(SolnoMexSDK.getInstance().screenshot(MLSDK.getInstance().getContext())));
        assertNotNull(BitmapFactory.decodeFile(shot.getPath()));
    }
}
