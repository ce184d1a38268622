/*
 * Abstract subclass of zzo that declares no members of its own.
 */
package unnamed;

import com.google.android.gms.internal.common.zzo;

public abstract class BaseApiClient extends zzo {

}
