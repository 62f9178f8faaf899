/*
 * Converts credit-history JSON models into ClubMemberCreditHistoryItem objects. Both interface
 * methods delegate to the companion's toHistoryItem, so callers can convert a single item without
 * an injected instance. Optional JSON fields are either defaulted or kept as null during the
 * conversion.
 */
package velrato.android.coaching.domain.model.credit

import velrato.android.coaching.domain.api.credit.jsonmodel.ClubMemberCreditHistoryJsonModel
import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.data.unit.Timestamp

import javax.inject.Inject

class ClubMemberCreditHistoryItemMapper @Inject constructor() : Mapper(), Mapper.JsonModelMapper<ClubMemberCreditHistoryJsonModel, ClubMemberCreditHistoryItem> {

    override fun toEntities(jsonModels: List<ClubMemberCreditHistoryJsonModel>) =
            jsonModels.map { jsonModel -> toHistoryItem(jsonModel) }

    override fun toEntity(jsonModel: ClubMemberCreditHistoryJsonModel) =
            toHistoryItem(jsonModel)

    companion object {

        // A missing id or note becomes "", and new_amount fills amountAfterChange. The timestamp
        // and both validity bounds are read as seconds, for example 60 becomes one minute after
        // the epoch. An absent bound stays null and is never converted.
        fun toHistoryItem(jsonModel: ClubMemberCreditHistoryJsonModel) =
                with(jsonModel) {
                    ClubMemberCreditHistoryItem(
                            is_unlimited, id ?: "", linked_addition_id, change,
                            new_amount, note ?: "", editor_name, Timestamp.factory.fromSeconds(timestamp),
                            type, valid_from_timestamp?.let { timestamp -> Timestamp.factory.fromSeconds(timestamp) },
                            valid_until_timestamp?.let { timestamp -> Timestamp.factory.fromSeconds(timestamp) }
                    )
                }
    }
}
