/*
 * Parses a flag's string value as Base64 and passes the decoded bytes to zzhr.zzk, returning null
 * and logging the flag name with the raw text when either step fails.
 */
package unnamed;

import android.util.Base64;
import android.util.Log;

import com.google.android.gms.internal.auth.zzcz;
import com.google.android.gms.internal.auth.zzdc;
import com.google.android.gms.internal.auth.zzhr;
import com.google.android.gms.internal.auth.zzhu;

import java.io.IOException;

public final class Base64FlagValue extends zzdc {
    public final zzhu settings;

    /**
     * The superclass always gets the fixed flag name and true, whatever name and flag are passed
     * in; only settings is kept from the extra arguments.
     */
    public Base64FlagValue(zzcz factory, String name, Object defaultValue, boolean flag, zzhu settings, byte[] bytes) {
        super(factory, "getTokenRefactor__blocked_packages", defaultValue, true, null);
        this.settings = settings;
    }

    @Override
    public final Object zza(Object value) {
        try {
            // Malformed Base64 raises IllegalArgumentException and an unparsable payload
            // IOException; both end in the null return below.
            byte[] bytes = Base64.decode((String)value, 3);
            return zzhr.zzk(bytes);
        } catch (IOException|IllegalArgumentException e) {
            String name = super.zzc();
            StringBuilder builder = new StringBuilder();
            builder.append("Invalid byte[] value for ");
            builder.append(name);
            builder.append(": ");
            builder.append((String)value);
            Log.e("PhenotypeFlag", builder.toString());
        }
        return null;
    }
}
