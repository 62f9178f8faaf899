/*
 * Handles taps on a medical card, with mode choosing the action: 0 opens EditMedicalInfoActivity
 * through the presenter's navigator, and any other value dials the emergency phone number.
 */
package medicalcard

import android.content.Intent
import android.view.View
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.view.EditMedicalInfoActivity
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.view.MedicalCard

class MedicalCardClickListener(
    private val card: MedicalCard,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val navigator = card.presenter.navigator
                val activity = navigator.activity
                navigator.startIntent(Intent(activity, EditMedicalInfoActivity::class.java))
            }
            else -> {
                val presenter = card.presenter
                val medicalInfo = presenter.emergencyPhoneInfo
                // Without emergency phone info the tap does nothing, so a card with no contact
                // number gives no feedback.
                if (medicalInfo != null) {
                    presenter.externalActionHandler.dialPhone(medicalInfo.value)
                }
            }
        }
    }
}
