/*
 * Opens the video workout detail screen for a result from the injected activity. The config
 * travels as an intent extra, and the push-in-from-right animation is then applied. The activity
 * field must be injected before this is called.
 */
package velrato.android.features.vod.domain.navigation

import android.app.Activity
import android.content.Intent
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity
import javax.inject.Inject

class NavigatorVideoWorkout @Inject constructor() {
    @Inject lateinit var activity: Activity

    fun openVideoWorkoutDetail(config: VideoWorkoutDetailActivity.Config) {
        val intent = Intent(activity, VideoWorkoutDetailActivity::class.java)
        intent.putExtra("extra_flow_data", config)
        // Request code of the video workout detail screen
        activity.startActivityForResult(intent, 36)
        // This runs right after the start call so that the animation applies to the transition
        // just started.
        activity.overridePendingTransition(
            ActivityTransition.PUSH_IN_FROM_RIGHT.enterAnim,
            ActivityTransition.PUSH_IN_FROM_RIGHT.exitAnim
        )
    }
}
