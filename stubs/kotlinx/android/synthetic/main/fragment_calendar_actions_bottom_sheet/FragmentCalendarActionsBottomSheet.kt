// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout fragment_calendar_actions_bottom_sheet:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.fragment_calendar_actions_bottom_sheet

import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each read throws for an absent fragment view or id, where the synthetic extensions return null.
 */
val Fragment.list: androidx.recyclerview.widget.RecyclerView get() = requireView().requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
val Fragment.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireView().requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
