/*
 * Replaces every stored medical info of one type for the currently selected client. It
 * soft-deletes the existing rows of that type, writes the new list through ReplaceMedicalInfo, and
 * returns the chain after passing it through RxJavaExtensionsUtils.applySchedulers.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.model

import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.db.medical.MedicalInfoDataMapper
import velrato.android.coaching.domain.db.medical.MedicalInfoRepository
import velrato.android.coaching.domain.db.medical.operation.ReplaceMedicalInfo
import velrato.android.coaching.domain.db.medical.operation.SoftDeleteByType
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoType
import velrato.android.common.extensions.RxJavaExtensionsUtils
import rx.Single
import javax.inject.Inject

class MedicalInfoModel @Inject constructor() {

    @Inject
    lateinit var medicalInfoRepository: MedicalInfoRepository

    @Inject
    lateinit var dataMapper: MedicalInfoDataMapper

    fun replaceMedicalInfos(medicalInfoType: MedicalInfoType, medicalInfos: ArrayList<MedicalInfo>): Single<*> {

        // Both member ids are read once, when the method is called, not when the returned Single
        // is subscribed.
        val localMemberId = CoachClientRepository.getSelectedLocalMemberId()
        val globalMemberId = CoachClientRepository.getSelectedMemberId()

        // flatMap starts the write only after the soft delete succeeds and discards the delete's
        // own result, so a failed delete means nothing is written.
        val replaceMedicalInfos = SoftDeleteByType(
                localMemberId = localMemberId,
                memberId = globalMemberId,
                type = medicalInfoType
        ).toSingle().flatMap { ReplaceMedicalInfo(medicalInfos, dataMapper.medicalInfoMapper).toSingle() }

        return RxJavaExtensionsUtils.applySchedulers(replaceMedicalInfos)
    }
}
