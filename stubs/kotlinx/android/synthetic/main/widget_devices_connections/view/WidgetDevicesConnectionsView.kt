// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_devices_connections (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_devices_connections.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Every getter throws IllegalArgumentException when its id is absent and needs API 28; the
 * plugin's findViewById returns null.
 */
val View.devices_card: android.view.View get() = requireViewById<android.view.View>(R.id.devices_card)
val View.devices_promo: android.view.View get() = requireViewById<android.view.View>(R.id.devices_promo)
val View.devices_promo_image: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.devices_promo_image)
val View.devices_promo_subtitle: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.devices_promo_subtitle)
val View.google_fit_promo: android.view.View get() = requireViewById<android.view.View>(R.id.google_fit_promo)
val View.list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
val View.promo_spacing: android.view.View get() = requireViewById<android.view.View>(R.id.promo_spacing)
