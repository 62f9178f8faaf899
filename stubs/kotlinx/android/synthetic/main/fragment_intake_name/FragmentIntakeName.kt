// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout fragment_intake_name:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.fragment_intake_name

import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Throws if the view or id is absent, instead of giving null.
 */
val Fragment.name: android.widget.EditText get() = requireView().requireViewById<android.widget.EditText>(R.id.name)
