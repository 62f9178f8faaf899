// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout fragment_progress_metrics:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.fragment_progress_metrics

import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Looks the view up again on every read, unlike the plugin, which cached it per fragment.
 */
val Fragment.content_type_selector: androidx.appcompat.widget.AppCompatSpinner get() = requireView().requireViewById<androidx.appcompat.widget.AppCompatSpinner>(R.id.content_type_selector)
val Fragment.scroll_view: androidx.core.widget.NestedScrollView get() = requireView().requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Fragment.time_frame_holder: android.widget.FrameLayout get() = requireView().requireViewById<android.widget.FrameLayout>(R.id.time_frame_holder)
val Fragment.container: android.widget.LinearLayout get() = requireView().requireViewById<android.widget.LinearLayout>(R.id.container)
