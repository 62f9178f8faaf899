/*
 * Loads and saves a client's injuries, chronic diseases, their free-text extra info and an
 * emergency contact for one screen. loadMedicalInfos fires separate queries, and their callbacks
 * here, in MedicalInfoLoadCallback and in PresenterUpdateCallback fill the view and record the
 * loaded single-row infos in this presenter's fields. saveMedicalInfos later reads those rows
 * together with the edited values to decide, per field, whether to replace, update, delete or
 * skip. It then zips all writes and finishes the view once every one succeeds. view must be set
 * before either method runs.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.presenter

import velrato.android.coaching.domain.db.medical.MedicalInfoDataMapper
import android.text.TextUtils
import velrato.android.coaching.domain.db.medical.MedicalInfoFactory
import velrato.android.coaching.domain.db.medical.operation.ReplaceMedicalInfo
import velrato.android.coaching.domain.model.medicalinfo.ChronicDisease
import velrato.android.coaching.domain.model.medicalinfo.Injury
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoType
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.ZipSinglesAction
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.model.MedicalInfoModel
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import java.util.Locale
import javax.inject.Inject

class MedicalInfoPresenter @Inject constructor() : ScreenPresenter() {

    lateinit var view: View

    /**
     * A null list makes saveMedicalInfos skip that category; an empty list soft-deletes all its
     * rows and writes none.
     */
    var injuries: ArrayList<Injury>? = null
    var chronicDiseases: ArrayList<ChronicDisease>? = null
    /**
     * Rows loaded from the repository by the callbacks; saveMedicalInfo updates or deletes these
     * instead of creating new ones.
     */
    var savedDiseaseExtraInfo: MedicalInfo? = null
    var savedInjuryExtraInfo: MedicalInfo? = null
    /**
     * Edited text; null or empty means the matching saved row, if any, is deleted on save.
     */
    var injuryExtraInfo: String? = null
    var diseaseExtraInfo: String? = null
    /**
     * Set by MedicalInfoLoadCallback during loading, and also used as the saved rows for the
     * emergency fields when saving.
     */
    var emergencyContactInfo: MedicalInfo? = null
    var emergencyPhoneInfo: MedicalInfo? = null
    var emergencyContactName: String? = null
    var emergencyPhoneNumber: String? = null

    val subscriptions = CompositeSubscription()

    @Inject
    lateinit var model: MedicalInfoModel

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var factory: MedicalInfoFactory

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var externalActionHandler: ExternalActionHandler

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    fun saveMedicalInfos() {

        val singleList = ArrayList<Single<*>>()

        // Each category adds exactly one Single, with Single.just(0) as a no-op, so the zip always
        // gets six entries.
        singleList.add(injuries?.let {

            val medicalInfos = ArrayList<MedicalInfo>()
            val creatorId = VelratoAppBase.prefs.getUserId()

            for (injury in it) {

                medicalInfos.add(factory.create(MedicalInfoType.INJURY, injury.technicalValue, creatorId))
            }

            model.replaceMedicalInfos(MedicalInfoType.INJURY, medicalInfos)

        } ?: Single.just(0))

        val injuryExtraInfoSingle = saveMedicalInfo(MedicalInfoType.INJURY_EXTRA_INFO, injuryExtraInfo, savedInjuryExtraInfo)
        singleList.add(injuryExtraInfoSingle)

        singleList.add(chronicDiseases?.let {

            val medicalInfos = ArrayList<MedicalInfo>()
            val creatorId = VelratoAppBase.prefs.getUserId()

            for (chronicDiseaseDefinition in it) {

                medicalInfos.add(factory.create(MedicalInfoType.DISEASE, chronicDiseaseDefinition.technicalValue, creatorId))
            }

            model.replaceMedicalInfos(MedicalInfoType.DISEASE, medicalInfos)

        } ?: Single.just(0))

        val diseaseExtraInfoSingle = saveMedicalInfo(MedicalInfoType.DISEASE_EXTRA_INFO, diseaseExtraInfo, savedDiseaseExtraInfo)
        singleList.add(diseaseExtraInfoSingle)

        val emergencyPhoneSingle = saveMedicalInfo(MedicalInfoType.EMERGENCY_PHONE_NUMBER, emergencyPhoneNumber, emergencyPhoneInfo)
        singleList.add(emergencyPhoneSingle)

        val emergencyContactSingle = saveMedicalInfo(MedicalInfoType.EMERGENCY_CONTACT_NAME, emergencyContactName, emergencyContactInfo)
        singleList.add(emergencyContactSingle)

        // The cast is unchecked and only changes the static type; the Singles include
        // replaceMedicalInfos results typed Single<*>.
        val singlesAction = ZipSinglesAction(@Suppress("UNCHECKED_CAST") (singleList as List<Single<Number>>))

        // The zipped values are dropped, because only the success of every write matters.
        val saveMedicalInfos = Single.create(singlesAction).map { Unit }

        // view.finish runs only on success, and the subscription is kept in subscriptions.
        subscriptions.add(RxJavaExtensionsUtils.subscribeOnSuccess(saveMedicalInfos) {
            view.finish()
        })
    }

    /**
     * Chooses one of three writes for a single-row field. For example, text "bad knee" with a
     * saved row updates that row's value and replaces it, and text "" with a saved row deletes it.
     * Null text with no saved row emits 0 without touching storage. Whitespace-only text counts as
     * non-empty and is saved.
     */
    fun saveMedicalInfo(medicalInfoType: MedicalInfoType, extraInfo: String?, savedExtraInfo: MedicalInfo?): Single<Int> {

        return when {
            !TextUtils.isEmpty(extraInfo) -> {

                @Suppress("NAME_SHADOWING")
                val savedExtraInfo = savedExtraInfo?.let {

                    // The !! cannot throw here, because TextUtils.isEmpty returned false, which
                    // rules out null.
                    savedExtraInfo.updateValue(extraInfo!!)
                    savedExtraInfo

                } ?: factory.create(medicalInfoType, extraInfo!!, VelratoAppBase.prefs.getUserId())

                // Unlike replaceMedicalInfos, this writes with no prior soft delete and without
                // applySchedulers.
                ReplaceMedicalInfo(listOf(savedExtraInfo), model.dataMapper.medicalInfoMapper).toSingle()
            }
            savedExtraInfo != null -> MedicalInfoDataMapper.deleteMedicalInfoAsSingle(savedExtraInfo)
            else -> Single.just(0)
        }
    }

    fun loadMedicalInfos() {

        view.showLoading()

        view.clearEmergencyFields()

        // Each injury is shown by its localized enum name when Injury has a matching constant,
        // otherwise as stored; then the single injury extra-info row is fetched.
        model.medicalInfoRepository.selectList(model.medicalInfoRepository.createTypeQuery(MedicalInfoType.INJURY).build())
            .subscribe({ injuryInfos ->

            view.clearInjuries()

            injuryInfos.forEach {
                try {

                    val injuryDefinitionTechnicalValue = Injury.valueOf(it.value.uppercase(Locale.ENGLISH))

                    view.addInjury(resourceRetriever.getString(injuryDefinitionTechnicalValue.nameResId))

                } catch (exception: Exception) {

                    view.addInjury(it.value)
                }
            }

            val query = model.medicalInfoRepository.createTypeQuery(MedicalInfoType.INJURY_EXTRA_INFO).limit(1).build()

            // Index 0 stores the result in savedInjuryExtraInfo, which saveMedicalInfos later
            // updates or deletes; hasItems reports whether any injury was listed.
            model.medicalInfoRepository.selectSingle(query).subscribe(
                PresenterUpdateCallback(this, injuryInfos.isNotEmpty(), 0), OnErrorLogException())

        }, OnErrorLogException())

        // This query runs on a new thread and delivers its result on the Android main thread
        // before touching the view.
        model.medicalInfoRepository.selectList(model.medicalInfoRepository.createTypeQuery(MedicalInfoType.DISEASE).build())
            .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ diseaseInfos ->

            view.clearDiseases()

            diseaseInfos.forEach {
                try {

                    val chronicDiseaseDefinition = ChronicDisease.valueOf(it.value.uppercase(Locale.ENGLISH))
                    view.addDisease(resourceRetriever.getString(chronicDiseaseDefinition.nameResId))

                } catch (exception: Exception) {

                    view.addDisease(it.value)
                }
            }

            val query = model.medicalInfoRepository.createTypeQuery(MedicalInfoType.DISEASE_EXTRA_INFO).limit(1).build()

            // Index 1 stores the result in savedDiseaseExtraInfo.
            model.medicalInfoRepository.selectSingle(query).subscribe(
                PresenterUpdateCallback(this, diseaseInfos.isNotEmpty(), 1), OnErrorLogException())

        }, OnErrorLogException())

        // Starts the emergency chain: the type 2 callback stores the contact name row, then
        // queries the phone number itself.
        val query = model.medicalInfoRepository.createTypeQuery(MedicalInfoType.EMERGENCY_CONTACT_NAME).limit(1).build()

        model.medicalInfoRepository.selectSingle(query).subscribe(
            MedicalInfoLoadCallback(this, 2), OnErrorLogException())
    }

    /**
     * Implemented by the screen; the presenter only pushes display strings and clear or finish
     * calls into it.
     */
    interface View {

        fun showLoading()

        fun clearInjuries()

        fun addInjury(injury: String)

        fun setInjuryExtraInfo(extraInfo: String?, hasItems: Boolean)

        fun clearDiseases()

        fun addDisease(disease: String)

        fun setDiseaseExtraInfo(extraInfo: String?, hasItems: Boolean)

        fun clearEmergencyFields()

        fun setEmergencyContact(contactName: String)

        fun setEmergencyContactPhone(contactPhone: String)

        fun clearEmergencyInfo()

        fun clearEmergencyPhone()

        fun clearEmergencyContactName()

        fun finish()
    }
}
