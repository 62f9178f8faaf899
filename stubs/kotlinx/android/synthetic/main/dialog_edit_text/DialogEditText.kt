// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout dialog_edit_text:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.dialog_edit_text

import android.app.Dialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Looks the view up again on every read and throws if the id is missing, whereas the synthetic
 * extensions return null.
 */
val Dialog.input: velrato.android.common.presentation.widget.edittext.BrandAwareEditText get() = requireViewById<velrato.android.common.presentation.widget.edittext.BrandAwareEditText>(R.id.input)
