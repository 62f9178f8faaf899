/*
 * Shows a client's medical details in a card: the emergency contact's name and phone, chronic
 * diseases and injuries as chips, and a description text for each. initContent injects the
 * presenter. onCardShown then inflates the layout, wires the top action and the phone click, and
 * registers the card as the presenter's view. The presenter drives what is shown through the set,
 * add and clear methods. Any child view removal clears the presenter's subscriptions.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.view

import medicalcard.MedicalCardClickListener
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.extensions.addChip
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.presenter.MedicalInfoPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.widget_medical_card.view.*

class MedicalCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), MedicalInfoPresenter.View {
    // Filled only by initContent. onCardShown and onViewRemoved both read it, so either one
    // running before injection throws UninitializedPropertyAccessException.
    @Inject
    lateinit var presenter: MedicalInfoPresenter

    // Hides both contact fields and shows the fallback message in their place.
    override fun clearEmergencyInfo() {
        emergency_contact_name.hide()
        emergency_contact_phone.hide()
        no_emergency_contact_message.text = resources.getString(R.string.card_medical_no_emergency_contact)
        no_emergency_contact_message.show()
    }

    override fun clearEmergencyFields() {
        // Not implemented
    }

    override fun clearEmergencyPhone() {
        // The phone field stays visible but shows an error-coloured placeholder.
        // setEmergencyContactPhone sets the accent colour again, so each path must set its own
        // colour.
        emergency_contact_phone.setTextColor(ContextCompat.getColor(context, R.color.error))
        emergency_contact_phone.text = resources.getString(R.string.card_medical_no_emergency_phone)
    }

    override fun clearDiseases() {
        // Dropping the old chips keeps later addDisease calls from stacking duplicates onto a
        // previous list.
        chronic_disease_holder.removeAllViews()
        chronic_disease_holder.hide()
    }

    override fun showLoading() {
        // Not implemented
    }

    override fun isContentVisible(): Boolean {
        return true
    }

    // The synthetic widget fields resolve against the layout inflated here, so the view is
    // registered with the presenter only after inflation and listener setup.
    override fun onCardShown() {
        setTitle(resources.getString(R.string.card_medical_title))
        // The layout is inflated with no parent and then handed to setContentView, which places it
        // in the card.
        setContentView(inflate(context, R.layout.widget_medical_card, null))
        setTopAction(resources.getString(R.string.menu_edit), MedicalCardClickListener(this, 0))
        emergency_contact_phone.setOnClickListener(MedicalCardClickListener(this, 1))
        presenter.view = this
    }

    override fun bindContent() {
        // Not implemented
    }

    override fun addDisease(name: String) {
        chronic_disease_holder.addChip(name)
        // Showing the holder on each add makes it visible once it holds at least one chip, after
        // clearDiseases hid it.
        chronic_disease_holder.show()
    }

    override fun clearEmergencyContactName() {
        emergency_contact_name.text = "-"
    }

    override fun setEmergencyContact(emergencyContact: String) {
        emergency_contact_name.text = emergencyContact
    }

    override fun setEmergencyContactPhone(emergencyContactPhone: String) {
        emergency_contact_phone.setTextColor(accentColor.getColor())

        // The underline spans the whole string, from 0 to its length. For an empty string the span
        // covers nothing.
        emergency_contact_phone.text = SpannableString(emergencyContactPhone).apply {
            setSpan(UnderlineSpan(), 0, this.length, 0)
        }
    }

    override fun setDiseaseExtraInfo(extraInfo: String?, hideIfEmpty: Boolean) {
        // Three cases. Non-empty text is shown in normal style. For null or "", hideIfEmpty true
        // hides the field, and false shows the italic fallback message.
        if (extraInfo.isNullOrEmpty()) {
            if (hideIfEmpty) {
                chronic_disease_description.hide()
            } else {
                val noDiseaseDescription = resources.getString(R.string.card_medical_no_chronic_diseases)
                // Passing the current typeface keeps its family while only the style changes.
                chronic_disease_description.setTypeface(chronic_disease_description.typeface, Typeface.ITALIC)
                chronic_disease_description.text = noDiseaseDescription
                chronic_disease_description.show()
            }
        } else {
            chronic_disease_description.setTypeface(chronic_disease_description.typeface, Typeface.NORMAL)
            chronic_disease_description.text = extraInfo
            chronic_disease_description.show()
        }
    }

    override fun setInjuryExtraInfo(extraInfo: String?, hideIfEmpty: Boolean) {
        if (extraInfo.isNullOrEmpty()) {
            if (hideIfEmpty) {
                injuries_description.hide()
            } else {
                val noInjuriesDescription = resources.getString(R.string.card_medical_no_injuries)
                // With a null typeface the style is applied to the default family, unlike the
                // chronic disease field above.
                injuries_description.setTypeface(null, Typeface.ITALIC)
                injuries_description.text = noInjuriesDescription
                injuries_description.show()
            }
        } else {
            injuries_description.setTypeface(null, Typeface.NORMAL)
            injuries_description.text = extraInfo
            injuries_description.show()
        }
    }

    override fun initContent() {
        Injector.viewComponent(this).inject(this)
    }

    override fun clearInjuries() {
        injuries_holder.removeAllViews()
        injuries_holder.hide()
    }

    override fun finish() {
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        // Fires on the removal of any child view, not only the content view.
        presenter.subscriptions.clear()
    }

    override fun addInjury(name: String) {
        // The divider is assigned again on every add, before the chip is appended.
        injuries_holder.dividerDrawableHorizontal = ContextCompat.getDrawable(context, R.drawable.chip_divider)
        injuries_holder.addChip(name)
        injuries_holder.show()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
