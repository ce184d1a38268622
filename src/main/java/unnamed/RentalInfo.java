/*
 * Reads rental periods from JSON. A missing rentalPeriod makes getString throw JSONException,
 * while a missing rentalExpirationPeriod comes back from optString as empty and ends up null.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class RentalInfo {
    public final String rentalExpirationPeriod;
    public final String rentalPeriod;

    public RentalInfo(JSONObject json) throws JSONException {
        this.rentalPeriod = json.getString("rentalPeriod");
        String optString = json.optString("rentalExpirationPeriod");
        // An empty expiration period is kept as null
        this.rentalExpirationPeriod = true != optString.isEmpty() ? optString : null;
    }
}
