/*
 * Holds one eagerly created zzdbr that every getInstance call returns.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdbr;

public abstract class DefaultHolder {
    public static final zzdbr INSTANCE = new zzdbr();

    public static zzdbr getInstance() {
        return INSTANCE;
    }
}
