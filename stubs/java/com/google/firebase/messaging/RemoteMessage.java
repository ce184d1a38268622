// Stand-in for Firebase's RemoteMessage: a data map and an optional notification payload.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    /**
     * Returns the map exactly as passed in, so it is null if null was given. Firebase's getData
     * always returns a map.
     */
    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String channelId;
        private final String color;

        public Notification(String title, String body, String channelId, String color) {
            this.title = title;
            this.body = body;
            this.channelId = channelId;
            this.color = color;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getColor() {
            return color;
        }
    }
}
