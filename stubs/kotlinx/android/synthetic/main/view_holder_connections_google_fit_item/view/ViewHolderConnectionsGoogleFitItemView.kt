// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_holder_connections_google_fit_item (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_holder_connections_google_fit_item.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Needs API 28 and throws IllegalArgumentException on a missing id, whereas the plugin's synthetic
 * called findViewById and returned null.
 */
val View.connect_button: velrato.android.common.presentation.widget.button.BrandAwareRoundedButton get() = requireViewById<velrato.android.common.presentation.widget.button.BrandAwareRoundedButton>(R.id.connect_button)
val View.connection_distance_info: android.view.View get() = requireViewById<android.view.View>(R.id.connection_distance_info)
val View.connection_distance_info_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.connection_distance_info_icon)
val View.connection_subtitle: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.connection_subtitle)
val View.connection_updated_at: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.connection_updated_at)
val View.device_tip_card: velrato.android.virtuagym.presentation.widget.card.coach.tabtip.TipCard get() = requireViewById<velrato.android.virtuagym.presentation.widget.card.coach.tabtip.TipCard>(R.id.device_tip_card)
val View.disable_button: android.view.View get() = requireViewById<android.view.View>(R.id.disable_button)
val View.layout_connected_checkmark: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.layout_connected_checkmark)
