// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_search_users:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_search_users

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Uncached; a missing id throws, where synthetics returned null.
 */
val Activity.fab: velrato.android.common.presentation.widget.fab.BrandAwareFab get() = requireViewById<velrato.android.common.presentation.widget.fab.BrandAwareFab>(R.id.fab)
val Activity.search_bar: velrato.android.common.presentation.widget.search.SearchBar get() = requireViewById<velrato.android.common.presentation.widget.search.SearchBar>(R.id.search_bar)
