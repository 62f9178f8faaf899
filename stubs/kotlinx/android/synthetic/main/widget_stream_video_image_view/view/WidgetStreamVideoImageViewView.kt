// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_stream_video_image_view (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_stream_video_image_view.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Absent ids throw here; Kotlin's synthetic property gives null instead.
 */
val View.button_play: android.view.View get() = requireViewById<android.view.View>(R.id.button_play)
val View.image_thumbnail: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.image_thumbnail)
val View.video_thumbnail: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.video_thumbnail)
