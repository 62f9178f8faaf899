/*
 * Converts club credit JSON models into ClubMemberCredit objects. Both the list and single-item
 * methods go through the companion's toCredit, so there is one place to change the conversion.
 */
package velrato.android.coaching.domain.model.credit

import velrato.android.coaching.domain.api.credit.jsonmodel.ClubMemberCreditJsonModel
import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel

import javax.inject.Inject

class ClubMemberCreditMapper @Inject constructor() : Mapper(), Mapper.JsonModelMapper<ClubMemberCreditJsonModel, ClubMemberCredit> {

    override fun toEntities(jsonModels: List<ClubMemberCreditJsonModel>) = jsonModels.map { jsonModel -> toCredit(jsonModel) }

    override fun toEntity(jsonModel: ClubMemberCreditJsonModel) = toCredit(jsonModel)

    companion object {

        // Arguments are positional, so their order must match ClubMemberCredit's constructor:
        // club, member, service type, service name, amount, unlimited flag.
        fun toCredit(jsonModel: ClubMemberCreditJsonModel) =
                with(jsonModel) {
                    ClubMemberCredit(
                            club_id, member_id, service_type, service_name, credit_amount,
                            credit_unlimited
                    )
                }
    }
}
