package velrato.android.features.vod.presentation.screen.detail.view

import android.annotation.SuppressLint
import android.app.PictureInPictureParams
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.brightcove.player.event.Component
import com.brightcove.player.event.EventLogger
import com.brightcove.player.event.ListensFor
import com.brightcove.player.pictureinpicture.PictureInPictureManager
import com.brightcove.player.util.LifecycleUtil
import com.brightcove.player.view.BaseVideoView
import com.brightcove.player.view.BrightcovePlayer
import velrato.android.common.presentation.base.BaseActivity

/**
 * The player emits this event on save, and onSaveInstanceState waits for it before calling the
 * superclass.
 */
@ListensFor(events = ["activitySaveInstanceState"])
open class BrightcovePlayerActivity : BaseActivity(), Component {

    /**
     * The BrightcoveVideoView to be used for Video playback.
     */
    var videoView: BaseVideoView? = null
        private set

    /**
     * The LifecycleUtil handles various Android lifecycle events on behalf of the application.
     */
    private var lifecycleUtil: LifecycleUtil? = null

    var eventLogger: EventLogger? = null

    /**
     * Retain a reference to the saved instance state in order to pass it along in
     * the event this activity is created before the videoView is found.
     */
    private var pendingSavedState: Bundle? = null

    /**
     * Records whether or not we have registered this activity with the [PictureInPictureManager].
     */
    private var pipRegistered: Boolean = false

    /**
     * Registers this activity for Picture-in-Picture on Android Oreo devices
     * and if this activity is set to allow for Picture-in-Picture playback.
     */
    fun setupPictureInPicture() {
        // Picture-in-Picture params need API 26, so older devices never register and pipRegistered
        // stays false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        try {
            setPictureInPictureParams(PictureInPictureParams.Builder().build())
            val pictureInPictureManager = PictureInPictureManager.getInstance()
            // Requires videoView to be found already; callers reach this only after it is set.
            pictureInPictureManager.registerActivity(this, videoView!!)
            pipRegistered = true
        } catch (e: IllegalStateException) {
            // Picture-in-picture is not enabled for this Activity in the AndroidManifest.
            pipRegistered = false
            // Playback still works without Picture-in-Picture; only onUserLeaveHint skips the
            // manager.
            Log.w(BrightcovePlayer.TAG, "This activity was not set to use Picture-in-Picture.")
        }

    }

    /**
     * Recurses through the view hierachy to find the [BaseVideoView] instance.
     */
    fun findBaseVideoView(view: View) {
        // Depth-first search; a nested match keeps searching siblings, so the last BaseVideoView
        // found wins.
        if (view is ViewGroup) {
            val viewGroup = view as ViewGroup?
            for (i in 0 until viewGroup!!.childCount) {
                val childView = viewGroup.getChildAt(i)
                if (childView is BaseVideoView) {
                    videoView = childView as BaseVideoView?
                    break
                }
                findBaseVideoView(childView)
            }
        }
    }

    /**
     * Performs some initialization after the acitivty views have been set.
     */
    fun initializeLifecycleUtil(v: View) {
        // If we have a videoView we've already been here.
        if (videoView == null) {
            // Throws below if the layout holds no BaseVideoView, so every lifecycle method after
            // this may assume one.
            findBaseVideoView(v)

            if (videoView == null) {
                throw IllegalStateException("A BaseVideoView must be wired up to the layout.")
            }

            // Created here, not in onCreate, because setContentView normally runs after
            // super.onCreate when no view exists yet.
            lifecycleUtil = LifecycleUtil(videoView!!)

            setupPictureInPicture()

            // Now that we have a view, finish the processing of the savedInstanceState.
            lifecycleUtil!!.onCreate(pendingSavedState, this)

            // Enable event logging
            eventLogger = EventLogger(videoView!!.getEventEmitter(), true, javaClass.simpleName)
        }

        // Clear the reference
        pendingSavedState = null
    }

    /**
     * Every lifecycle override below force-unwraps lifecycleUtil and fails if setContentView never
     * found a video view.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        lifecycleUtil!!.onConfigurationChanged(newConfig)
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no view yet, the state is kept until setContentView binds one; then
        // initializeLifecycleUtil replays it and clears it.
        if (videoView == null || (lifecycleUtil != null && lifecycleUtil!!.baseVideoView === videoView)) {
            // No videoView yet, or it is already bound to the lifecycle util: keep the state for later
            pendingSavedState = savedInstanceState
        } else {
            // Reached only when a view was set before onCreate and is not yet bound, so binding
            // happens once.
            lifecycleUtil = LifecycleUtil(videoView!!)

            setupPictureInPicture()

            // Now that we have a view, finish the processing of the savedInstanceState.
            lifecycleUtil!!.onCreate(savedInstanceState, this)

            // Enable event logging
            eventLogger = EventLogger(videoView!!.getEventEmitter(), true, javaClass.simpleName)
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Clean up event logging
        videoView!!.getEventEmitter().on("activityDestroyed", BrightcovePlayerEventListener(this, 0))
        lifecycleUtil!!.activityOnDestroy()
        // Unregister PiP listener.
        val pictureInPictureManager = PictureInPictureManager.getInstance()
        // Called even if registration failed, so the manager must tolerate an unknown activity.
        pictureInPictureManager.unregisterActivity(this)
    }

    final override fun onPause() {
        super.onPause()
        lifecycleUtil!!.activityOnPause()
    }

    /**
     * The super call is present; the annotation only silences the lint check.
     */
    @SuppressLint("MissingSuperCall")
    final override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        val pictureInPictureManager = PictureInPictureManager.getInstance()
        pictureInPictureManager
                .onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    final override fun onRestart() {
        super.onRestart()
        lifecycleUtil!!.onRestart()
    }

    final override fun onResume() {
        super.onResume()
        // Listener index 1 applies the player's requested orientation; a new listener is added on
        // each resume.
        videoView!!.getEventEmitter().on("changeOrientation", BrightcovePlayerEventListener(this, 1))
        lifecycleUtil!!.activityOnResume()
    }

    /**
     * Persist the activity state when saving the instance state.
     *
     * @param outState the out state
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        // Call through to the superclass once the player emits activitySaveInstanceState.
        videoView!!.getEventEmitter().on("activitySaveInstanceState") { super.onSaveInstanceState(outState) }

        // Fire an event to persist the activity state
        lifecycleUtil!!.activityOnSaveInstanceState(outState)
    }

    final override fun onStart() {
        super.onStart()
        lifecycleUtil!!.activityOnStart()
    }

    final override fun onStop() {
        super.onStop()
        lifecycleUtil!!.activityOnStop()
    }

    /**
     * Hands the user leaving over to the Picture-in-Picture manager, if registered.
     */
    final override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Without registration the manager has no activity to move into Picture-in-Picture.
        if (pipRegistered) {
            PictureInPictureManager.getInstance().onUserLeaveHint()
        }
    }

    override fun setContentView(v: View?) {
        super.setContentView(v)
        initializeLifecycleUtil(v!!)
    }

    final override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // android.R.id.content is the root the inflated layout is attached to, so the search
        // starts there.
        initializeLifecycleUtil(findViewById(android.R.id.content))
    }

    final override fun setContentView(v: View?, lp: ViewGroup.LayoutParams?) {
        super.setContentView(v, lp)
        initializeLifecycleUtil(v!!)
    }
}
