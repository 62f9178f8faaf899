// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_coach_product (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_coach_product.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * requireViewById throws on an absent id, while the plugin's findViewById gives null.
 */
val View.card_container: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.card_container)
val View.close_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.close_icon)
val View.product_name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.product_name)
val View.product_price: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.product_price)
