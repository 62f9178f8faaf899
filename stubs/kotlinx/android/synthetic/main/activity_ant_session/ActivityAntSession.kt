// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_ant_session:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_ant_session

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Unlike the synthetics, which cached each view per Activity and gave null for an absent id, every
 * property here calls requireViewById on each read, so an absent id throws and API 28 is needed.
 */
val Activity.active_state: android.view.View get() = requireViewById<android.view.View>(R.id.active_state)
val Activity.activity: android.widget.LinearLayout get() = requireViewById<android.widget.LinearLayout>(R.id.activity)
val Activity.activity_image: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.activity_image)
val Activity.activity_name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.activity_name)
val Activity.ant_hub_disconnected_notice: android.view.View get() = requireViewById<android.view.View>(R.id.ant_hub_disconnected_notice)
val Activity.close_session_button: android.view.View get() = requireViewById<android.view.View>(R.id.close_session_button)
val Activity.confetti: nl.dionsegijn.konfetti.KonfettiView get() = requireViewById<nl.dionsegijn.konfetti.KonfettiView>(R.id.confetti)
val Activity.connect_hub_graphic: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.connect_hub_graphic)
val Activity.connect_hub_info: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.connect_hub_info)
val Activity.finish_session_button: android.view.View get() = requireViewById<android.view.View>(R.id.finish_session_button)
val Activity.finished_animation: velrato.android.ui.activity.presentation.widget.workoutcomplete.TrainingFinishedAnimationView get() = requireViewById<velrato.android.ui.activity.presentation.widget.workoutcomplete.TrainingFinishedAnimationView>(R.id.finished_animation)
val Activity.fitzone_web_view: velrato.android.common.presentation.widget.inappwebview.InAppWebViewImpl get() = requireViewById<velrato.android.common.presentation.widget.inappwebview.InAppWebViewImpl>(R.id.fitzone_web_view)
val Activity.get_started_button: android.widget.Button get() = requireViewById<android.widget.Button>(R.id.get_started_button)
val Activity.initial_state: android.view.View get() = requireViewById<android.view.View>(R.id.initial_state)
val Activity.loader: velrato.android.common.presentation.widget.loader.BrandAwareLoader get() = requireViewById<velrato.android.common.presentation.widget.loader.BrandAwareLoader>(R.id.loader)
val Activity.loading_state: android.view.View get() = requireViewById<android.view.View>(R.id.loading_state)
val Activity.screen_container: android.widget.RelativeLayout get() = requireViewById<android.widget.RelativeLayout>(R.id.screen_container)
val Activity.session_duration: androidx.appcompat.widget.AppCompatTextView get() = requireViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.session_duration)
val Activity.start_session_button: android.view.View get() = requireViewById<android.view.View>(R.id.start_session_button)
val Activity.status_message: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.status_message)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
