package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One statistics event: its type, and the fields it writes into the report JSON.
 */
public abstract class StatEvent {
    public final Context context;
    public final int sessionId;
    public final StatEventListener listener;

    public StatEvent(Context context, int sessionId, StatEventListener listener) {
        this.context = context;
        this.sessionId = sessionId;
        this.listener = listener;
    }

    public abstract EventType getEventType();

    /**
     * Writes this event's own fields into object; false when there is nothing to report.
     */
    public abstract boolean fillJson(JSONObject object) throws JSONException;
}
