// Stand-in for Google Play services' auth flag base: a named flag with a default value; zza turns a stored value into the flag's type.
package com.google.android.gms.internal.auth;

public abstract class zzdc {
    public final zzcz factory;
    public final String name;
    public final Object defaultValue;

    public zzdc(zzcz factory, String name, Object defaultValue, boolean preferFactory, Object extra) {
        this.factory = factory;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public abstract Object zza(Object value);

    public final String zzc() {
        return name;
    }
}
