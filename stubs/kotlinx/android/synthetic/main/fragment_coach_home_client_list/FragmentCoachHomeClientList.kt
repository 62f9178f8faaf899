// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout fragment_coach_home_client_list:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.fragment_coach_home_client_list

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Activity.requireViewById throws for an absent id and is not cached, where the synthetic
 * extensions cache and return null.
 */
val Activity.fab_collapsed: velrato.android.common.presentation.widget.fab.BrandAwareFabMenu get() = requireViewById<velrato.android.common.presentation.widget.fab.BrandAwareFabMenu>(R.id.fab_collapsed)
