// Stand-in for the Brightcove player SDK (com.brightcove.player, served only by Brightcove's own repository).
// Keeps the activity registered for Picture-in-Picture and moves it there when the user leaves.
package com.brightcove.player.pictureinpicture;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import com.brightcove.player.view.BaseVideoView;

public class PictureInPictureManager {
    private static PictureInPictureManager instance;
    private Activity activity;
    private BaseVideoView videoView;

    public static synchronized PictureInPictureManager getInstance() {
        if (instance == null) instance = new PictureInPictureManager();
        return instance;
    }

    /** Throws IllegalStateException when the device offers no Picture-in-Picture. */
    public void registerActivity(Activity activity, BaseVideoView videoView) {
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            throw new IllegalStateException("Picture-in-Picture is not available for " + activity.getClass().getSimpleName());
        }
        this.activity = activity;
        this.videoView = videoView;
    }

    public void unregisterActivity(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
            this.videoView = null;
        }
    }

    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        if (videoView != null) {
            videoView.getEventEmitter().emit(isInPictureInPictureMode ? "didEnterPictureInPictureMode" : "didExitPictureInPictureMode");
        }
    }

    public void onUserLeaveHint() {
        if (activity == null) return;
        try {
            activity.enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        } catch (IllegalStateException e) {
            Log.w("PictureInPictureManager", "Could not enter Picture-in-Picture: " + e.getMessage());
        }
    }
}
