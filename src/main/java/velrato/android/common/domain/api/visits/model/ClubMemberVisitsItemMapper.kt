/*
 * Converts visit JSON models into ClubMemberVisitsItem values through the Mapper interface, with
 * the single and list forms both routing through one companion function.
 */
package velrato.android.common.domain.api.visits.model

import velrato.android.common.data.Mapper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.visits.jsonmodel.ClubMemberVisitsJsonModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ClubMemberVisitsItemMapper @Inject constructor() :
    Mapper(), Mapper.JsonModelMapper<ClubMemberVisitsJsonModel, ClubMemberVisitsItem> {

    override fun toEntities(
        jsonModels: List<ClubMemberVisitsJsonModel>
    ): List<ClubMemberVisitsItem> {
        // Keeps the order and count of the input, and an empty list gives an empty list.
        return jsonModels.map { fromJsonModel(it) }
    }

    override fun toEntity(
        model: ClubMemberVisitsJsonModel
    ): ClubMemberVisitsItem {
        return fromJsonModel(model)
    }

    companion object {
        /**
         * Copies every field across unchanged except the two times, whose raw longs are taken as
         * milliseconds, so 1500 becomes a Timestamp of 1500 ms; being in the companion, it needs
         * no injected instance.
         */
        fun fromJsonModel(jsonModel: ClubMemberVisitsJsonModel): ClubMemberVisitsItem {
            return ClubMemberVisitsItem(
                id = jsonModel.id,
                clubId = jsonModel.club_id,
                memberId = jsonModel.member_id,
                checkInTimestamp = Timestamp(jsonModel.check_in_timestamp, TimeUnit.MILLISECONDS),
                checkOutTimestamp = Timestamp(jsonModel.check_out_timestamp, TimeUnit.MILLISECONDS),
                status = jsonModel.status,
                statusMessage = jsonModel.status_message
            )
        }
    }
}
