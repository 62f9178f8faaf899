// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_holder_coach_client_list_item (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_holder_coach_client_list_item.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each access runs a fresh lookup and throws on a missing id; the plugin's View synthetic returned
 * null.
 */
val View.checkbox: velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox get() = requireViewById<velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox>(R.id.checkbox)
val View.client_name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.client_name)
val View.client_picture: velrato.android.common.presentation.widget.image.RoundedImageView get() = requireViewById<velrato.android.common.presentation.widget.image.RoundedImageView>(R.id.client_picture)
val View.pro_badge: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.pro_badge)
val View.pro_circle: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.pro_circle)
