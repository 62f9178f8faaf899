/*
 * Chooses how a medical info is removed from the local database. A record that has no guid or no
 * local id is deleted outright. A record with both is only marked deleted, which is the state that
 * MedicalInfoRepository.findDeleted reads through its deleted = 1 filter. The suspend variant
 * skips this choice and always deletes by local id.
 */
package velrato.android.coaching.domain.db.medical

import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.db.medical.operation.DeleteMedicalInfoByLocalId
import velrato.android.coaching.domain.db.medical.operation.MarkMedicalInfoDeleted
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoMapper
import velrato.android.common.data.db.DataMapper
import rx.Single
import javax.inject.Inject

class MedicalInfoDataMapper @Inject constructor() : DataMapper() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var medicalInfoMapper: MedicalInfoMapper

    companion object {
        @JvmStatic
        fun deleteMedicalInfoAsSingle(medicalInfo: MedicalInfo): Single<Int> {
            return when {
                // A null guid means the record was never saved to the server, as findUnsynced
                // treats it, so a local delete is enough. A null id takes this branch too.
                medicalInfo.guid.isNullOrEmpty() || medicalInfo.id == null -> DeleteMedicalInfoByLocalId(listOf(medicalInfo)).toSingle()
                else -> MarkMedicalInfoDeleted(listOf(medicalInfo)).toSingle()
            }
        }

        /**
         * Deletes the given [MedicalInfo] from the local database by its local id.
         */
        @JvmStatic
        suspend fun deleteMedicalInfo(medicalInfo: MedicalInfo) =
            DeleteMedicalInfoByLocalId(listOf(medicalInfo)).executeSuspend()
    }

}
