// Stand-in for Google Play services' auth string-list message: zzk parses it from protobuf bytes (field 1: repeated string).
package com.google.android.gms.internal.auth;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class zzhr {
    public final List<String> values;

    private zzhr(List<String> values) {
        this.values = Collections.unmodifiableList(values);
    }

    /**
     * Reads field 1 strings and skips other fields; throws IOException on malformed input.
     */
    public static zzhr zzk(byte[] bytes) throws IOException {
        List<String> values = new ArrayList<>();
        int[] pos = {0};
        while (pos[0] < bytes.length) {
            long tag = readVarint(bytes, pos);
            int wireType = (int) (tag & 7);
            if (wireType == 0) {
                readVarint(bytes, pos);
            } else if (wireType == 1 || wireType == 5) {
                skip(bytes, pos, wireType == 1 ? 8 : 4);
            } else if (wireType == 2) {
                int length = (int) readVarint(bytes, pos);
                int start = pos[0];
                skip(bytes, pos, length);
                if ((tag >>> 3) == 1) {
                    values.add(new String(bytes, start, length, StandardCharsets.UTF_8));
                }
            } else {
                // Group wire types 3 and 4 throw here, whereas the protobuf runtime skips unknown
                // groups.
                throw new IOException("Unsupported wire type " + wireType);
            }
        }
        return new zzhr(values);
    }

    private static long readVarint(byte[] bytes, int[] pos) throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos[0] >= bytes.length) {
                throw new IOException("Truncated message");
            }
            byte b = bytes[pos[0]++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IOException("Malformed varint");
    }

    private static void skip(byte[] bytes, int[] pos, int count) throws IOException {
        if (count < 0 || bytes.length - pos[0] < count) {
            throw new IOException("Truncated message");
        }
        pos[0] += count;
    }
}
