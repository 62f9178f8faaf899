// Stand-in for the Brightcove player SDK (com.brightcove.player, served only by Brightcove's own repository).
// A catalog video: its properties as the Playback API record gives them (Fields names the keys).
package com.brightcove.player.model;

import java.util.HashMap;
import java.util.Map;

public class Video {
    public static final class Fields {
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String DESCRIPTION = "description";
        /** The length in milliseconds. */
        public static final String DURATION = "duration";
        public static final String THUMBNAIL = "thumbnail";
        public static final String STILL_IMAGE_URI = "stillImageUri";
    }

    private final Map<String, Object> properties;

    public Video(Map<String, Object> properties) {
        this.properties = new HashMap<>(properties);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public String getId() {
        Object id = properties.get(Fields.ID);
        return id == null ? null : id.toString();
    }

    public String getName() {
        return (String) properties.get(Fields.NAME);
    }

    /** Milliseconds; -1 when the record has none. */
    public int getDuration() {
        Object d = properties.get(Fields.DURATION);
        return d instanceof Number ? ((Number) d).intValue() : -1;
    }
}
