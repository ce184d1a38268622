// Stand-in for the Cocos engine's JSB bridge: records and prints each event sent to the game script.
package com.cocos.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JsbBridgeWrapper {
    private static final JsbBridgeWrapper INSTANCE = new JsbBridgeWrapper();

    /** Every event sent to script so far, in order, each as {event, arg}. */
    public final List<String[]> events = Collections.synchronizedList(new ArrayList<String[]>());

    public static JsbBridgeWrapper getInstance() {
        return INSTANCE;
    }

    public void dispatchEventToScript(String event, String arg) {
        events.add(new String[]{event, arg});
        System.out.println("[script] " + event + " " + arg);
    }
}
