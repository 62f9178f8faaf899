// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout fragment_calendar_month:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.fragment_calendar_month

import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Throws when the fragment has no view or no grid id, instead of returning null.
 */
val Fragment.grid: velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.view.CalenderPageGridLayout get() = requireView().requireViewById<velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.view.CalenderPageGridLayout>(R.id.grid)
