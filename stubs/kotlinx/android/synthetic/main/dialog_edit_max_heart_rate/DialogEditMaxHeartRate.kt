// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout dialog_edit_max_heart_rate:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.dialog_edit_max_heart_rate

import android.app.Dialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Throws for a missing id, where Kotlin synthetics returned null.
 */
val Dialog.button_reset: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.button_reset)
val Dialog.value: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.value)
