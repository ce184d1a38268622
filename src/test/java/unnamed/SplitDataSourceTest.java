/*
 * Checks SplitDataSource, which serves positions before a split point from one zzfs and positions
 * from the split onward from another. It checks how a requested span is divided between the two
 * opens, that reads join the two sources in order, and that the end of the second source comes
 * back as -1 and not as data.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.google.android.gms.internal.ads.zzfs;
import com.google.android.gms.internal.ads.zzfy;
import com.google.android.gms.internal.ads.zzgu;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

public class SplitDataSourceTest {

    /** Serves data[i] at stream position i; an open-ended span reports an unknown length. */
    static final class ArraySource implements zzfs {
        final byte[] data;
        zzfy spec;
        int position;
        /**
         * The exclusive end of the open span; reads stop here.
         */
        long end;

        ArraySource(int size) {
            data = new byte[size];
            for (int i = 0; i < size; i++) {
                data[i] = (byte) i;
            }
        }

        @Override
        public long zzb(zzfy dataSpec) {
            spec = dataSpec;
            // Positions are absolute stream positions into the whole array, so the second source
            // sees offsets from 120 on, not from 0.
            position = (int) dataSpec.zze;
            // A length of -1 runs to the end of the array; any other length is clipped to the
            // array.
            end = dataSpec.zzf == -1 ? data.length : Math.min(data.length, position + dataSpec.zzf);
            // For example, position 100 with length 50 on 200 bytes returns 50.
            return dataSpec.zzf == -1 ? -1 : end - position;
        }

        @Override
        public int zza(byte[] buffer, int offset, int length) {
            int count = (int) Math.min(length, end - position);
            // With no bytes left the read returns -1, meaning end of input.
            if (count <= 0) {
                return -1;
            }
            System.arraycopy(data, position, buffer, offset, count);
            position += count;
            return count;
        }

        @Override
        public void zzf(zzgu transferListener) {
        }

        @Override
        public Uri zzc() {
            return null;
        }

        @Override
        public void zzd() {
        }

        @Override
        public Map zze() {
            return null;
        }
    }

    private static byte[] range(int from, int to) {
        byte[] bytes = new byte[to - from];
        for (int i = from; i < to; i++) {
            bytes[i - from] = (byte) i;
        }
        return bytes;
    }

    @Test
    public void spanAcrossSplitReadsBothSourcesInOrder() throws Exception {
        ArraySource first = new ArraySource(200), second = new ArraySource(200);
        SplitDataSource source = new SplitDataSource(first, 120, second);

        // A span of 100..150 with the split at 120 gives the first source 100..120 (length 20) and
        // the second 120..150 (length 30).
        assertEquals(50, source.zzb(new zzfy(null, 100, 50, null)));
        assertEquals(20, first.spec.zzf);
        assertEquals(120, second.spec.zze);
        assertEquals(30, second.spec.zzf);

        byte[] buffer = new byte[64];
        // One read of 64 returns all 50 bytes, crossing from the first source into the second in a
        // single call.
        assertEquals(50, source.zza(buffer, 0, 64));
        assertArrayEquals(range(100, 150), Arrays.copyOf(buffer, 50));
        assertEquals(-1, source.zza(buffer, 0, 64));

        // Cleared so the next check can see whether the first source is opened again.
        first.spec = null;
        // A span starting at 130 lies wholly past the split, so the first source is not opened.
        source.zzb(new zzfy(null, 130, 10, null));
        assertNull(first.spec);
    }

    @Test
    public void endOfSecondSourceIsNotCountedAsByte() throws Exception {
        ArraySource first = new ArraySource(200), second = new ArraySource(120);
        SplitDataSource source = new SplitDataSource(first, 120, second);

        // An open-ended span from 110: the first source serves 110..120, and the second holds only
        // 120 bytes, so it has none past 120.
        assertEquals(-1, source.zzb(new zzfy(null, 110, -1, null)));
        byte[] buffer = new byte[64];
        assertEquals(10, source.zza(buffer, 0, 64));
        assertArrayEquals(range(110, 120), Arrays.copyOf(buffer, 10));
        // The second source's end is reported as -1, after exactly the ten real bytes.
        assertEquals(-1, source.zza(buffer, 0, 64));
    }
}
