// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_activity_detail:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_activity_detail

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Where the synthetics cached each view per Activity and gave null for an id missing from the
 * layout, every property here calls requireViewById afresh on each read, so a missing id throws
 * and the call needs API 28 or later.
 */
val Activity.action_button: velrato.android.common.presentation.widget.button.BrandAwareRaisedButton get() = requireViewById<velrato.android.common.presentation.widget.button.BrandAwareRaisedButton>(R.id.action_button)
val Activity.add_note_container: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.add_note_container)
val Activity.cardio_data_collection: velrato.android.ui.activity.presentation.screen.activity.detail.view.CardioDataCollectionView get() = requireViewById<velrato.android.ui.activity.presentation.screen.activity.detail.view.CardioDataCollectionView>(R.id.cardio_data_collection)
val Activity.equipment_divider: android.view.View get() = requireViewById<android.view.View>(R.id.equipment_divider)
val Activity.equipment_list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.equipment_list)
val Activity.external_source_image: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.external_source_image)
val Activity.external_source_name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.external_source_name)
val Activity.fab_button: velrato.android.common.presentation.widget.fab.BrandAwareFab get() = requireViewById<velrato.android.common.presentation.widget.fab.BrandAwareFab>(R.id.fab_button)
val Activity.history_divider: android.view.View get() = requireViewById<android.view.View>(R.id.history_divider)
val Activity.history_widget: velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailHistoryView get() = requireViewById<velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailHistoryView>(R.id.history_widget)
val Activity.level_value: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.level_value)
val Activity.muscles_widget: velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsView get() = requireViewById<velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsView>(R.id.muscles_widget)
val Activity.personal_note_container: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.personal_note_container)
val Activity.personal_note_edit: android.view.View get() = requireViewById<android.view.View>(R.id.personal_note_edit)
val Activity.personal_note_text: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.personal_note_text)
val Activity.primary_muscle_groups: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.primary_muscle_groups)
val Activity.primary_muscle_title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.primary_muscle_title)
val Activity.pro_only_label: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.pro_only_label)
val Activity.screen_container: android.widget.RelativeLayout get() = requireViewById<android.widget.RelativeLayout>(R.id.screen_container)
val Activity.scroll_view: androidx.core.widget.NestedScrollView get() = requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Activity.secondary_muscle_groups: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.secondary_muscle_groups)
val Activity.secondary_muscle_title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.secondary_muscle_title)
val Activity.strength_data_collection: velrato.android.ui.activity.presentation.screen.activity.detail.view.StrengthSetCollectionView get() = requireViewById<velrato.android.ui.activity.presentation.screen.activity.detail.view.StrengthSetCollectionView>(R.id.strength_data_collection)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
val Activity.video: velrato.android.ui.activity.presentation.widget.video.activity.view.ActivityVideoView get() = requireViewById<velrato.android.ui.activity.presentation.widget.video.activity.view.ActivityVideoView>(R.id.video)
val Activity.workout_note_container: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.workout_note_container)
val Activity.workout_note_edit: android.view.View get() = requireViewById<android.view.View>(R.id.workout_note_edit)
val Activity.workout_note_text: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.workout_note_text)
