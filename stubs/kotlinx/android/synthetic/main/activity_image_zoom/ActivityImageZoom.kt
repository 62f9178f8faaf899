// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_image_zoom:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_image_zoom

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Uncached, and throws where the real synthetic returned null.
 */
val Activity.progress_bar: android.widget.ProgressBar get() = requireViewById<android.widget.ProgressBar>(R.id.progress_bar)
val Activity.toolbar: androidx.appcompat.widget.Toolbar get() = requireViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
val Activity.zoom_image: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.zoom_image)
