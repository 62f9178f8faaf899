/*
 * Routes a click in the professional profile editor by clickType: 0 opens image pick options, 1
 * opens the date picker, and any other value opens an add/edit product dialog.
 */
package app.clicks

import android.view.View
import velrato.android.coaching.domain.model.coachprofile.CoachProfileProduct
import velrato.android.common.VelratoAppBase
import velrato.android.virtuagym.presentation.screen.coach.professionalprofile.view.ProfessionalProfileEditorActivity

class ActivityClickListener(
    @JvmField val activity: ProfessionalProfileEditorActivity,
    @JvmField val clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickType) {
            0 -> activity.presenter.view.showImagePickOptions()
            1 -> activity.presenter.showDatePicker()
            else -> {
                // The profile is marked edited first; the new product carries the stored currency
                // sign, or null when none is saved.
                activity.presenter.profileEdited = true
                CoachProfileProduct(
                    "",
                    null,
                    VelratoAppBase.prefs.sharedPreferences.getString("primary_club.currency_sign", null)
                ).let { activity.presenter.view.showAddEditProductDialog(it) }
            }
        }
    }
}
