package com.melredor.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK settings read from a properties asset. Every value is kept as text; the typed getters parse
 * it when asked.
 */
public class MLSDKParams {
    private final Map<String, String> configs = new HashMap<String, String>();

    public MLSDKParams(Map map) {
        if (map == null) {
            return;
        }
        for (Object key : map.keySet()) {
            Object value = map.get(key);
            if (key != null) {
                configs.put(String.valueOf(key), value == null ? null : String.valueOf(value).trim());
            }
        }
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    /**
     * Returns null when the key is absent.
     */
    public String getString(String key) {
        return configs.get(key);
    }

    /**
     * Returns 0 when the key is absent or its text is not a whole number.
     */
    public int getInt(String key) {
        String value = configs.get(key);
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True only for the text "true", ignoring case.
     */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(configs.get(key));
    }
}
