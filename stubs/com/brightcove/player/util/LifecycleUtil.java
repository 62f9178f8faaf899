// Stand-in for the Brightcove player SDK (com.brightcove.player, served only by Brightcove's own repository).
// Turns the host activity's lifecycle calls into events on the video view's emitter.
package com.brightcove.player.util;

import android.content.res.Configuration;
import android.os.Bundle;

import com.brightcove.player.event.Component;
import com.brightcove.player.view.BaseVideoView;

import java.util.HashMap;
import java.util.Map;

public class LifecycleUtil {
    public final BaseVideoView baseVideoView;

    public LifecycleUtil(BaseVideoView baseVideoView) {
        this.baseVideoView = baseVideoView;
    }

    public BaseVideoView getBaseVideoView() {
        return baseVideoView;
    }

    private void emit(String type, String key, Object value) {
        Map<String, Object> properties = new HashMap<>();
        if (key != null) properties.put(key, value);
        baseVideoView.getEventEmitter().emit(type, properties);
    }

    public void onCreate(Bundle savedInstanceState, Component component) {
        emit("activityCreated", "instanceState", savedInstanceState);
    }

    public void onConfigurationChanged(Configuration configuration) {
        emit("configurationChanged", "configuration", configuration);
    }

    public void activityOnStart() {
        emit("activityStarted", null, null);
    }

    public void onRestart() {
        emit("activityRestarted", null, null);
    }

    public void activityOnResume() {
        emit("activityResumed", null, null);
    }

    public void activityOnPause() {
        emit("activityPaused", null, null);
    }

    public void activityOnStop() {
        emit("activityStopped", null, null);
    }

    public void activityOnSaveInstanceState(Bundle outState) {
        emit("activitySaveInstanceState", "instanceState", outState);
    }

    public void activityOnDestroy() {
        emit("activityDestroyed", null, null);
    }
}
