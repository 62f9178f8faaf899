// Stand-in for the Brightcove player SDK (com.brightcove.player, served only by Brightcove's own repository).
// Looks videos up in the Brightcove Playback API (edge.api.brightcove.com; with the backend.url setting
// the backend stand-in answers it) with the account's policy key, off the main thread, and hands the
// listener, on the main thread, a Video built from the record.
package com.brightcove.player.edge;

import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Video;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import velrato.android.networking.api.BackendHost;

public class Catalog {
    private static final String BASE_URL = "https://edge.api.brightcove.com/playback/v1";

    private final EventEmitter eventEmitter;
    private final String accountId;
    private final String policy;

    Catalog(EventEmitter eventEmitter, String accountId, String policy) {
        this.eventEmitter = eventEmitter;
        this.accountId = accountId;
        this.policy = policy;
    }

    public static class Builder {
        private final EventEmitter eventEmitter;
        private final String accountId;
        private String policy;

        public Builder(EventEmitter eventEmitter, String accountId) {
            this.eventEmitter = eventEmitter;
            this.accountId = accountId;
        }

        public Builder setPolicy(String policy) {
            this.policy = policy;
            return this;
        }

        public Catalog build() {
            return new Catalog(eventEmitter, accountId, policy);
        }
    }

    public void findVideoByID(String videoId, VideoListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Thread lookup = new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(BackendHost.resolve(BASE_URL + "/accounts/"
                    + URLEncoder.encode(accountId, "UTF-8") + "/videos/" + URLEncoder.encode(videoId, "UTF-8"))).openConnection();
                c.setConnectTimeout(10_000);
                c.setReadTimeout(10_000);
                c.setRequestProperty("Accept", "application/json;pk=" + policy);
                int status = c.getResponseCode();
                InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
                String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (status != 200) {
                    main.post(() -> listener.onError("Playback API answered " + status + ": " + body));
                    return;
                }
                JSONObject record = new JSONObject(body);
                Map<String, Object> properties = new HashMap<>();
                // Each record key is copied over with its raw JSON value; the SDK's own catalog
                // parses the record and builds its sources into source collections, which this
                // stub never does.
                for (Iterator<String> keys = record.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    properties.put(key, record.get(key));
                }
                // The record's poster is the video's still image.
                if (record.has("poster")) {
                    properties.put(Video.Fields.STILL_IMAGE_URI, record.get("poster"));
                }
                Video video = new Video(properties);
                main.post(() -> listener.onVideo(video));
            } catch (Exception e) {
                main.post(() -> listener.onError(String.valueOf(e)));
            }
        }, "brightcove-catalog");
        lookup.setDaemon(true);
        lookup.start();
    }
}
