// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging),
// which can't be had here. Holds a data payload; tests build one with
// new RemoteMessage.Builder(to).addData(key, value).build().
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    private RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    /** The sender; unknown (null) here, since messages are made with the Builder. */
    public String getFrom() {
        return null;
    }

    /** The data payload, never null (empty when there is none). */
    public Map<String, String> getData() {
        return data;
    }

    /** Messages here carry data only, so there is never a notification part. */
    public Notification getNotification() {
        return null;
    }

    public static class Notification {

        private final String body;

        private Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    public static class Builder {

        private final Map<String, String> data = new HashMap<>();

        /** {@code to} is the addressee; it is not kept, since the app never reads it. */
        public Builder(String to) {
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(data);
        }
    }
}
