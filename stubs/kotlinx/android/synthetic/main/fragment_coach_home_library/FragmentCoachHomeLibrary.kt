// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout fragment_coach_home_library:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.fragment_coach_home_library

import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each read calls requireView() and requireViewById anew, with no cache like the synthetic
 * extensions keep per fragment. Before onCreateView or after onDestroyView it throws
 * IllegalStateException. An id absent from the inflated layout throws IllegalArgumentException.
 * The synthetic lookup returned null in both cases.
 */
val Fragment.activities_card: velrato.android.virtuagym.presentation.widget.card.coach.activitylibrary.view.ActivityLibraryCard get() = requireView().requireViewById<velrato.android.virtuagym.presentation.widget.card.coach.activitylibrary.view.ActivityLibraryCard>(R.id.activities_card)
val Fragment.club_workouts_card: velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.view.WorkoutsLibraryCard get() = requireView().requireViewById<velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.view.WorkoutsLibraryCard>(R.id.club_workouts_card)
val Fragment.coach_tip_card: velrato.android.virtuagym.presentation.widget.card.coach.tabtip.TipCard get() = requireView().requireViewById<velrato.android.virtuagym.presentation.widget.card.coach.tabtip.TipCard>(R.id.coach_tip_card)
val Fragment.portal_locked_text: android.widget.TextView get() = requireView().requireViewById<android.widget.TextView>(R.id.portal_locked_text)
val Fragment.scroll_view: androidx.core.widget.NestedScrollView get() = requireView().requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Fragment.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireView().requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
val Fragment.vod_video_workouts: velrato.android.features.vod.presentation.widget.videocollection.view.VideoWorkoutCollectionWidget get() = requireView().requireViewById<velrato.android.features.vod.presentation.widget.videocollection.view.VideoWorkoutCollectionWidget>(R.id.vod_video_workouts)
