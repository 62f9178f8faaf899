// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout fragment_coach_client_notes:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.fragment_coach_client_notes

import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

val Fragment.category: android.widget.Spinner get() = requireView().requireViewById<android.widget.Spinner>(R.id.category)
val Fragment.coach_tip_card: android.widget.FrameLayout get() = requireView().requireViewById<android.widget.FrameLayout>(R.id.coach_tip_card) // velrato.android.virtuagym.presentation.widget.card.coach.tabtip.TipCard
val Fragment.member_picture: android.widget.ImageView get() = requireView().requireViewById<android.widget.ImageView>(R.id.member_picture)
val Fragment.no_content: android.widget.RelativeLayout get() = requireView().requireViewById<android.widget.RelativeLayout>(R.id.no_content) // velrato.android.common.presentation.widget.nocontent.NoContentView
val Fragment.notes_header: android.view.View get() = requireView().requireViewById<android.view.View>(R.id.notes_header)
val Fragment.notes_list: androidx.recyclerview.widget.RecyclerView get() = requireView().requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.notes_list)
val Fragment.scroll_view: androidx.core.widget.NestedScrollView get() = requireView().requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Fragment.swipe_refresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = requireView().requireViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipe_refresh) // velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout
val Fragment.write_note: android.view.View get() = requireView().requireViewById<android.view.View>(R.id.write_note)
