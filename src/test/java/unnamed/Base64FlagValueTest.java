/*
 * Feeds Base64FlagValue strings built from raw bytes and checks that zza turns a valid unpadded
 * base64 list into a zzhr with its values, and returns null for text or bytes it cannot parse.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.gms.internal.auth.zzcz;
import com.google.android.gms.internal.auth.zzhr;
import com.google.android.gms.internal.auth.zzhu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class Base64FlagValueTest {
    /**
     * One shared flag instance; both tests call only zza on it.
     */
    private final Base64FlagValue flag = new Base64FlagValue(new zzcz(), "blocked", null, true, new zzhu(), null);

    /**
     * Encodes without '=' padding, so each test also checks that zza accepts unpadded input.
     */
    private static String unpadded(byte... bytes) {
        return Base64.getEncoder().withoutPadding().encodeToString(bytes);
    }

    @Test
    public void decodesUnpaddedBase64List() {
        // Each entry is the byte 10, a length byte, then that many characters: 5 for "com.a" and 1
        // for "b".
        zzhr value = (zzhr) flag.zza(unpadded((byte) 10, (byte) 5, (byte) 'c', (byte) 'o', (byte) 'm', (byte) '.', (byte) 'a',
                (byte) 10, (byte) 1, (byte) 'b'));
        assertEquals(Arrays.asList("com.a", "b"), value.values);
    }

    @Test
    public void badValueGivesNull() {
        // Five base64 characters leave a remainder of 1 when divided by 4, a length no base64 text
        // can have, so decoding fails and zza gives null.
        assertNull(flag.zza("abcde"));
        // The length byte promises 5 characters but only "a" follows, so the list is cut short and
        // zza gives null.
        assertNull(flag.zza(unpadded((byte) 10, (byte) 5, (byte) 'a')));
    }
}
