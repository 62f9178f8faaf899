/*
 * Builds a new, not yet stored medical info for the currently selected coach client, taking both
 * its local and server member ids from CoachClientRepository. The record starts dirty and
 * undeleted, with no id and no guid. That is the shape MedicalInfoRepository.findUnsynced selects
 * (guid null, deleted 0), so the record is picked up for upload once it is saved.
 */
package velrato.android.coaching.domain.db.medical

import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoType
import velrato.android.common.data.unit.Timestamp
import javax.inject.Inject

class MedicalInfoFactory @Inject constructor() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    fun create(
        medicalInfoType: MedicalInfoType,
        medicalInfoValue: String,
        clubId: Long
    ): MedicalInfo {
        val memberLocalId = CoachClientRepository.getSelectedLocalMemberId()
        val memberId = CoachClientRepository.getSelectedMemberId()
        // The type is stored as its technicalValue, the same value that createTypeQuery filters
        // on.
        val infoType = medicalInfoType.technicalValue
        val timestampCreated = Timestamp.Factory.now()
        val timestampEdit = Timestamp.Factory.now()
        return MedicalInfo(
            localMemberId = memberLocalId,
            memberId = memberId,
            clubId = clubId,
            type = infoType,
            value = medicalInfoValue,
            timestampCreated = timestampCreated,
            timestampEdit = timestampEdit,
            dirty = true,
            id = null, guid = null, timestampEndDate = null, deleted = false
        )
    }

}
