// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_device_settings_neo_health_onyx:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_device_settings_neo_health_onyx

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Activity.requireViewById exists only from Android API 28, whereas the Kotlin Android Extensions
 * properties worked on older levels through findViewById; these stub getters also throw for an id
 * missing from the content view instead of returning null, and search the hierarchy again on every
 * read rather than using a cache.
 */
val Activity.connection_name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.connection_name)
val Activity.connection_subtitle: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.connection_subtitle)
val Activity.device_measure_now: velrato.android.virtuagym.presentation.widget.settings.SettingsItemView get() = requireViewById<velrato.android.virtuagym.presentation.widget.settings.SettingsItemView>(R.id.device_measure_now)
val Activity.device_setting_activity_level: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.device_setting_activity_level)
val Activity.device_setting_activity_level_container: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.device_setting_activity_level_container)
val Activity.device_setting_birthday: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.device_setting_birthday)
val Activity.device_setting_birthday_container: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.device_setting_birthday_container)
val Activity.device_setting_birthday_label: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.device_setting_birthday_label)
val Activity.device_setting_gender: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.device_setting_gender)
val Activity.device_setting_gender_container: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.device_setting_gender_container)
val Activity.device_setting_gender_label: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.device_setting_gender_label)
val Activity.device_setting_height: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.device_setting_height)
val Activity.device_setting_height_container: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.device_setting_height_container)
val Activity.device_setting_height_label: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.device_setting_height_label)
val Activity.image: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.image)
val Activity.neo_health_onyx_coach_info_card: android.view.View get() = requireViewById<android.view.View>(R.id.neo_health_onyx_coach_info_card)
val Activity.personal_information_card: android.view.View get() = requireViewById<android.view.View>(R.id.personal_information_card)
val Activity.scroll_view: androidx.core.widget.NestedScrollView get() = requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
val Activity.unlink_device_card: androidx.cardview.widget.CardView get() = requireViewById<androidx.cardview.widget.CardView>(R.id.unlink_device_card)
