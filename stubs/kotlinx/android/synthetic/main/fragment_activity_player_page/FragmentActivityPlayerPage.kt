// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout fragment_activity_player_page:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.fragment_activity_player_page

import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each property calls requireView() and then requireViewById on every read, with no cache. The
 * synthetic extensions cache found views per fragment and give null before onCreateView, after
 * onDestroyView, or when an id is missing. Here those cases throw IllegalStateException or
 * IllegalArgumentException instead. View.requireViewById also needs API 28, which the synthetic
 * lookup did not. Reading a property such as personal_note_text in a callback that outlives the
 * fragment's view therefore crashes rather than returning null.
 */
val Fragment.add_note_container: android.widget.FrameLayout get() = requireView().requireViewById<android.widget.FrameLayout>(R.id.add_note_container)
val Fragment.cardio_data_collection: velrato.android.ui.activity.presentation.screen.activity.detail.view.CardioDataCollectionView get() = requireView().requireViewById<velrato.android.ui.activity.presentation.screen.activity.detail.view.CardioDataCollectionView>(R.id.cardio_data_collection)
val Fragment.equipment_divider: android.view.View get() = requireView().requireViewById<android.view.View>(R.id.equipment_divider)
val Fragment.equipment_list: androidx.recyclerview.widget.RecyclerView get() = requireView().requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.equipment_list)
val Fragment.external_source_image: android.widget.ImageView get() = requireView().requireViewById<android.widget.ImageView>(R.id.external_source_image)
val Fragment.external_source_name: android.widget.TextView get() = requireView().requireViewById<android.widget.TextView>(R.id.external_source_name)
val Fragment.history_divider: android.view.View get() = requireView().requireViewById<android.view.View>(R.id.history_divider)
val Fragment.history_widget: velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailHistoryView get() = requireView().requireViewById<velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailHistoryView>(R.id.history_widget)
val Fragment.level_value: android.widget.TextView get() = requireView().requireViewById<android.widget.TextView>(R.id.level_value)
val Fragment.muscles_widget: velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsView get() = requireView().requireViewById<velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsView>(R.id.muscles_widget)
val Fragment.personal_note_container: android.widget.FrameLayout get() = requireView().requireViewById<android.widget.FrameLayout>(R.id.personal_note_container)
val Fragment.personal_note_edit: android.view.View get() = requireView().requireViewById<android.view.View>(R.id.personal_note_edit)
val Fragment.personal_note_text: android.widget.TextView get() = requireView().requireViewById<android.widget.TextView>(R.id.personal_note_text)
val Fragment.primary_muscle_groups: android.widget.TextView get() = requireView().requireViewById<android.widget.TextView>(R.id.primary_muscle_groups)
val Fragment.primary_muscle_title: android.widget.TextView get() = requireView().requireViewById<android.widget.TextView>(R.id.primary_muscle_title)
val Fragment.pro_only_label: android.widget.TextView get() = requireView().requireViewById<android.widget.TextView>(R.id.pro_only_label)
val Fragment.pro_only_overlay: android.view.View get() = requireView().requireViewById<android.view.View>(R.id.pro_only_overlay)
val Fragment.pro_only_overlay_button: android.view.View get() = requireView().requireViewById<android.view.View>(R.id.pro_only_overlay_button)
val Fragment.rpe_image: android.widget.ImageView get() = requireView().requireViewById<android.widget.ImageView>(R.id.rpe_image)
val Fragment.scroll_view: androidx.core.widget.NestedScrollView get() = requireView().requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Fragment.secondary_muscle_groups: android.widget.TextView get() = requireView().requireViewById<android.widget.TextView>(R.id.secondary_muscle_groups)
val Fragment.secondary_muscle_title: android.widget.TextView get() = requireView().requireViewById<android.widget.TextView>(R.id.secondary_muscle_title)
val Fragment.strength_data_collection: velrato.android.ui.activity.presentation.screen.activity.detail.view.StrengthSetCollectionView get() = requireView().requireViewById<velrato.android.ui.activity.presentation.screen.activity.detail.view.StrengthSetCollectionView>(R.id.strength_data_collection)
val Fragment.video: velrato.android.ui.activity.presentation.widget.video.activity.view.ActivityVideoView get() = requireView().requireViewById<velrato.android.ui.activity.presentation.widget.video.activity.view.ActivityVideoView>(R.id.video)
val Fragment.video_click_overlay_override: android.view.View get() = requireView().requireViewById<android.view.View>(R.id.video_click_overlay_override)
val Fragment.workout_note_container: android.widget.FrameLayout get() = requireView().requireViewById<android.widget.FrameLayout>(R.id.workout_note_container)
val Fragment.workout_note_edit: android.view.View get() = requireView().requireViewById<android.view.View>(R.id.workout_note_edit)
val Fragment.workout_note_text: android.widget.TextView get() = requireView().requireViewById<android.widget.TextView>(R.id.workout_note_text)
