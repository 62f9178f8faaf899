// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout fragment_challenge_activity:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.fragment_challenge_activity

import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each read throws when the view or id is absent, unlike the synthetic extensions' null.
 */
val Fragment.list: androidx.recyclerview.widget.RecyclerView get() = requireView().requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
val Fragment.no_content: velrato.android.common.presentation.widget.nocontent.NoContentView get() = requireView().requireViewById<velrato.android.common.presentation.widget.nocontent.NoContentView>(R.id.no_content)
