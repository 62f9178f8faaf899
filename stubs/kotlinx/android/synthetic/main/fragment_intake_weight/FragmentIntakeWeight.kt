// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout fragment_intake_weight:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.fragment_intake_weight

import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Throws if the fragment has no view or lacks the id, where the plugin's synthetic returned null
 * and cached.
 */
val Fragment.weight_input: androidx.appcompat.widget.AppCompatEditText get() = requireView().requireViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.weight_input)
val Fragment.weight_kg_chip: velrato.android.common.presentation.widget.chip.BrandAwareOutlinedChip get() = requireView().requireViewById<velrato.android.common.presentation.widget.chip.BrandAwareOutlinedChip>(R.id.weight_kg_chip)
val Fragment.weight_lbs_chip: velrato.android.common.presentation.widget.chip.BrandAwareOutlinedChip get() = requireView().requireViewById<velrato.android.common.presentation.widget.chip.BrandAwareOutlinedChip>(R.id.weight_lbs_chip)
val Fragment.weight_unit_label: android.widget.TextView get() = requireView().requireViewById<android.widget.TextView>(R.id.weight_unit_label)
