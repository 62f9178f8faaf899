// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_holder_connections_item (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_holder_connections_item.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * A missing id throws rather than yielding null as the plugin's synthetic did.
 */
val View.connect_button: velrato.android.common.presentation.widget.button.BrandAwareRoundedButton get() = requireViewById<velrato.android.common.presentation.widget.button.BrandAwareRoundedButton>(R.id.connect_button)
val View.connection_card: android.view.View get() = requireViewById<android.view.View>(R.id.connection_card)
val View.connection_image: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.connection_image)
val View.connection_name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.connection_name)
val View.connection_settings_text: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.connection_settings_text)
val View.connection_subtitle: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.connection_subtitle)
val View.ic_linked: android.view.View get() = requireViewById<android.view.View>(R.id.ic_linked)
val View.primary_button: velrato.android.common.presentation.widget.button.BrandAwareRoundedButton get() = requireViewById<velrato.android.common.presentation.widget.button.BrandAwareRoundedButton>(R.id.primary_button)
