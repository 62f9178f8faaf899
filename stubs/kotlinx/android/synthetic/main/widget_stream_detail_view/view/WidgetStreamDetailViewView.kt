// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_stream_detail_view (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_stream_detail_view.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * A missing id throws here; the Kotlin synthetic property returns null.
 */
val View.detail_image: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.detail_image)
val View.detail_text: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.detail_text)
val View.detail_title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.detail_title)
