/*
 * Renders one medical-info query result into MedicalInfoPresenter's view, with the constructor's
 * type choosing how the result is cast and shown. Types 0 and 1 list diseases or injuries, then
 * query the matching extra-info row and hand it to PresenterUpdateCallback. Type 2 shows the
 * emergency contact name, then queries the phone number with a new callback of type 3, so the
 * contact name is always handled before the phone.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.presenter

import velrato.android.coaching.domain.model.medicalinfo.ChronicDisease
import velrato.android.coaching.domain.model.medicalinfo.Injury
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoType
import velrato.android.common.data.rxjava.OnErrorLogException
import rx.functions.Action1
import java.util.Locale

/**
 * @param type 0 == disease, 1 == injury, 2 == emergency contact name, 3 == emergency contact phone
 */
class MedicalInfoLoadCallback(private val presenter: MedicalInfoPresenter, private val type: Int) : Action1<Any> {

    override fun call(t: Any?) {
        when (type) {
            0 -> {
                val diseases = t as List<MedicalInfo>
                val injuryInfos = t

                presenter.view.clearDiseases()

                injuryInfos.forEach {
                    try {

                        // Values are upper-cased with Locale.ENGLISH so the enum lookup does not
                        // depend on the device locale, e.g. "back" is looked up as BACK. A value
                        // with no matching constant makes valueOf throw and is shown as stored.
                        val chronicDiseaseDefinition = ChronicDisease.valueOf(it.value.uppercase(Locale.ENGLISH))
                        presenter.view.addDisease(presenter.resourceRetriever.getString(chronicDiseaseDefinition.nameResId))

                    } catch (exception: Exception) {

                        presenter.view.addDisease(it.value)
                    }
                }

                val query = presenter.model.medicalInfoRepository.createTypeQuery(MedicalInfoType.DISEASE_EXTRA_INFO).limit(1).build()

                // hasItems tells the view whether any disease was listed, and index 1 makes
                // PresenterUpdateCallback store the row as the disease extra info.
                presenter.model.medicalInfoRepository.selectSingle(query).subscribe(
                    PresenterUpdateCallback(presenter, diseases.isNotEmpty(), 1), OnErrorLogException())
            }
            1 -> {
                val injuries = t as List<MedicalInfo>
                val injuryInfos = t

                presenter.view.clearInjuries()

                for (injuryInfo in injuryInfos) {
                    try {
                        presenter.view.addInjury(presenter.resourceRetriever.getString(
                                Injury.valueOf(injuryInfo.value.uppercase(Locale.ENGLISH)).nameResId))
                    } catch (exception: Exception) {
                        presenter.view.addInjury(injuryInfo.value)
                    }
                }

                val query = presenter.model.medicalInfoRepository.createTypeQuery(MedicalInfoType.INJURY_EXTRA_INFO).limit(1).build()

                // Index 0 routes the extra-info row to the injury fields.
                presenter.model.medicalInfoRepository.selectSingle(query).subscribe(
                    PresenterUpdateCallback(presenter, injuries.isNotEmpty(), 0), OnErrorLogException())
            }
            2 -> {
                // Stored before branching so that the type 3 step can tell whether a contact name
                // row exists.
                presenter.emergencyContactInfo = t as MedicalInfo?

                t?.let {

                    presenter.view.setEmergencyContact(t.value)

                    // The let block returns the info just stored from t, which is non-null here,
                    // so the elvis clears the name only when t is null.
                    presenter.emergencyContactInfo
                } ?: presenter.view.clearEmergencyContactName()

                val query = presenter.model.medicalInfoRepository.createTypeQuery(MedicalInfoType.EMERGENCY_PHONE_NUMBER).limit(1).build()

                presenter.model.medicalInfoRepository.selectSingle(query).subscribe(
                    MedicalInfoLoadCallback(presenter, 3), OnErrorLogException())
            }
            else -> {
                presenter.emergencyPhoneInfo = t as MedicalInfo?

                presenter.run {

                    // With neither a contact nor a phone row, the whole emergency section is
                    // cleared; otherwise only the phone is set or cleared, e.g. a name with no
                    // phone clears just the phone.
                    if (emergencyContactInfo == null && t == null) {
                        presenter.view.clearEmergencyInfo()
                    } else t?.let { 
                        presenter.view.setEmergencyContactPhone(t.value) } ?: presenter.view.clearEmergencyPhone()
                }
            }
        }
    }
}
