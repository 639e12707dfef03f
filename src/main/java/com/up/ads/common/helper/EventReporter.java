package com.up.ads.common.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.up.ads.core.config.AdConfig;
import com.up.ads.tracker.AdTracker;

import java.util.Map;

/**
 * Events sent to the config's event URL, the name and params as query parameters. Nothing is sent
 * when no URL is configured.
 */
public class EventReporter {
    private static final EventReporter instance = new EventReporter();

    public static EventReporter getInstance() {
        return instance;
    }

    public Event createEvent(String name) {
        return new Event(name);
    }

    public static class Event {
        private final String name;
        private Map<String, String> params;

        Event(String name) {
            this.name = name;
        }

        public Event withParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /**
         * Param values go out as given, so a caller encodes what needs it.
         */
        public void send() {
            String eventUrl = AdConfig.getInstance().eventUrl;
            if (TextUtils.isEmpty(eventUrl)) {
                return;
            }
            StringBuilder url = new StringBuilder(eventUrl)
                    .append(eventUrl.contains("?") ? "&" : "?")
                    .append("name=").append(Uri.encode(name));
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    url.append('&').append(Uri.encode(param.getKey())).append('=').append(param.getValue());
                }
            }
            AdTracker.track(url.toString());
        }
    }
}
