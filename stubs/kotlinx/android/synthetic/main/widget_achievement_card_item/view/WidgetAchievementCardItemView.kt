// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_achievement_card_item (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_achievement_card_item.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Absent ids throw IllegalArgumentException here; the plugin's findViewById returns null.
 */
val View.achievement_name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.achievement_name)
val View.badge: velrato.android.features.achievements.presentation.widget.AchievementBadge get() = requireViewById<velrato.android.features.achievements.presentation.widget.AchievementBadge>(R.id.badge)
val View.new_indicator: android.view.View get() = requireViewById<android.view.View>(R.id.new_indicator)
