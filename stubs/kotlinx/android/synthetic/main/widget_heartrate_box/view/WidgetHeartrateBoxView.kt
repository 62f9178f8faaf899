// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_heartrate_box (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_heartrate_box.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each getter here throws IllegalArgumentException if the id is not found under the receiver,
 * whereas the Kotlin synthetic property returns null and fails only when the caller uses it.
 */
val View.card_content: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.card_content)
val View.heart_rate_connection_loader: android.widget.ProgressBar get() = requireViewById<android.widget.ProgressBar>(R.id.heart_rate_connection_loader)
val View.heart_rate_device_name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.heart_rate_device_name)
val View.heart_rate_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.heart_rate_icon)
val View.heart_rate_indicators: android.view.View get() = requireViewById<android.view.View>(R.id.heart_rate_indicators)
val View.heart_rate_reconnecting_loader: android.widget.ProgressBar get() = requireViewById<android.widget.ProgressBar>(R.id.heart_rate_reconnecting_loader)
val View.heart_rate_record_button: velrato.android.features.heartrate.presentation.widget.heartratebox.HeartRateRecordButton get() = requireViewById<velrato.android.features.heartrate.presentation.widget.heartratebox.HeartRateRecordButton>(R.id.heart_rate_record_button)
val View.heart_rate_text_track: android.view.View get() = requireViewById<android.view.View>(R.id.heart_rate_text_track)
val View.heart_rate_text_value: androidx.appcompat.widget.AppCompatTextView get() = requireViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.heart_rate_text_value)
val View.timer_text_value: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.timer_text_value)
