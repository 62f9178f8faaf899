// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_gps_map:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_gps_map

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Needs API 28 or higher, unlike the real synthetics, which used findViewById.
 */
val Activity.back_arrow_button: android.view.View get() = requireViewById<android.view.View>(R.id.back_arrow_button)
val Activity.gps_map_view: velrato.android.ui.activity.presentation.screen.training.gpsmap.view.GpsPathMapView get() = requireViewById<velrato.android.ui.activity.presentation.screen.training.gpsmap.view.GpsPathMapView>(R.id.gps_map_view)
val Activity.incorrect_location_data_button: android.view.View get() = requireViewById<android.view.View>(R.id.incorrect_location_data_button)
