// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout fragment_add_client_advanced_info:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.fragment_add_client_advanced_info

import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Every read throws when the fragment has no view or the id is missing, where the synthetic
 * extensions return null.
 */
val Fragment.bank_form: velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.bank.CoachClientBankForm get() = requireView().requireViewById<velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.bank.CoachClientBankForm>(R.id.bank_form)
val Fragment.scrollview: android.widget.ScrollView get() = requireView().requireViewById<android.widget.ScrollView>(R.id.scrollview)
