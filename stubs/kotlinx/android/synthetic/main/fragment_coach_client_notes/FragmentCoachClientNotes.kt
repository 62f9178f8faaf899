// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout fragment_coach_client_notes:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.fragment_coach_client_notes

import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each read re-runs requireView() and requireViewById with no cache, unlike the synthetic
 * extensions' per-fragment cache. A fragment without a view throws IllegalStateException, and an
 * absent id throws IllegalArgumentException; the synthetic lookup gave null in both cases.
 * requireViewById needs API 28.
 */
val Fragment.amount: android.widget.TextView get() = requireView().requireViewById<android.widget.TextView>(R.id.amount)
val Fragment.category: android.widget.Spinner get() = requireView().requireViewById<android.widget.Spinner>(R.id.category)
val Fragment.coach_tip_card: velrato.android.virtuagym.presentation.widget.card.coach.tabtip.TipCard get() = requireView().requireViewById<velrato.android.virtuagym.presentation.widget.card.coach.tabtip.TipCard>(R.id.coach_tip_card)
val Fragment.member_picture: android.widget.ImageView get() = requireView().requireViewById<android.widget.ImageView>(R.id.member_picture)
val Fragment.no_content: velrato.android.common.presentation.widget.nocontent.NoContentView get() = requireView().requireViewById<velrato.android.common.presentation.widget.nocontent.NoContentView>(R.id.no_content)
val Fragment.notes_header: android.view.View get() = requireView().requireViewById<android.view.View>(R.id.notes_header)
val Fragment.notes_list: androidx.recyclerview.widget.RecyclerView get() = requireView().requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.notes_list)
val Fragment.scroll_view: androidx.core.widget.NestedScrollView get() = requireView().requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Fragment.swipe_refresh: velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout get() = requireView().requireViewById<velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh)
val Fragment.write_note: android.view.View get() = requireView().requireViewById<android.view.View>(R.id.write_note)
