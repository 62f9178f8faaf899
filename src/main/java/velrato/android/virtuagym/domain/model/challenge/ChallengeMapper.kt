/*
 * Converts ChallengeJsonModel objects into Challenge entities, singly or as a list; both interface
 * methods delegate to the static toChallenge, so the conversion rules live in one place.
 */
package velrato.android.virtuagym.domain.model.challenge

import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import javax.inject.Inject

class ChallengeMapper @Inject constructor() : Mapper.JsonModelMapper<ChallengeJsonModel, Challenge> {

    override fun toEntities(jsonModels: List<ChallengeJsonModel>): List<Challenge> {
        // Keeps input order; an empty list gives an empty list.
        return jsonModels.map { jsonModel ->
            toChallenge(jsonModel)
        }
    }

    override fun toEntity(jsonModel: ChallengeJsonModel): Challenge {
        return toChallenge(jsonModel)
    }

    companion object {

        /**
         * Lets Java callers use ChallengeMapper.toChallenge directly.
         */
        @JvmStatic
        fun toChallenge(jsonModel: ChallengeJsonModel): Challenge {
            // Arguments are positional, so their order must match Challenge's constructor;
            // is_private and is_pro_only become true only when exactly 1 (2 gives false), and a
            // null or negative participant count becomes 0 (-3 gives 0, 12 stays 12).
            return Challenge(
                    jsonModel.challenge_id,
                    jsonModel.name,
                    jsonModel.goal_value,
                    jsonModel.descr,
                    jsonModel.summary,
                    jsonModel.unit,
                    jsonModel.unit_type,
                    jsonModel.reward_image,
                    jsonModel.reward_name,
                    jsonModel.thumb,
                    jsonModel.is_private == 1,
                    jsonModel.type,
                    jsonModel.start_timestamp,
                    jsonModel.is_combined_progress,
                    jsonModel.progress_value,
                    jsonModel.progress_perc,
                    jsonModel.joined,
                    jsonModel.end_timestamp,
                    jsonModel.recurring_time,
                    jsonModel.clubId,
                    Math.max(0, jsonModel.number_of_participants ?: 0),
                    jsonModel.is_personal,
                    jsonModel.is_pro_only == 1,
                    jsonModel.activity_ids
            )
        }
    }
}
