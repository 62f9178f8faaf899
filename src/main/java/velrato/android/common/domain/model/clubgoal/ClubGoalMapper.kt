/*
 * Converts club goals between server JSON models, database cursor rows and ContentValues for
 * writing. JSON conversion goes through fromJsonModel, which takes the club id from the injected
 * userDetails and not from the JSON, so userDetails must be injected before toEntity or toEntities
 * runs. Cursor reading and ContentValues writing use the same column names, so a row written by
 * toContentValues reads back through fromCursor.
 */
package velrato.android.common.domain.model.clubgoal

import android.content.ContentValues
import android.database.Cursor
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.clubgoal.ClubGoalJsonModel
import javax.inject.Inject

class ClubGoalMapper @Inject constructor() : Mapper(), Mapper.JsonModelMapper<ClubGoalJsonModel, ClubGoal>, Mapper.ContentValuesMapper<ClubGoal>, Mapper.CursorMapper<ClubGoal> {

    /**
     * Read only by fromJsonModel; using it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userDetails: UserDetails

    override fun toEntities(jsonModels: List<ClubGoalJsonModel>): List<ClubGoal> {
        return jsonModels.map { jsonModel ->
            fromJsonModel(jsonModel)
        }
    }

    /**
     * A null technical_value or name in the row throws through the !! checks.
     */
    override fun fromCursor(cursor: Cursor): ClubGoal {
        return CursorHelper.run {
            ClubGoal(
                getLong(cursor, "club_id"),
                getLong(cursor, "goal_id"),
                getString(cursor, "technical_value")!!,
                getBoolean(cursor, "enabled"),
                getString(cursor, "name")!!,
                getLong(cursor, "ord")
            )
        }
    }

    /**
     * The JSON technicalName is stored as technicalValue.
     */
    fun fromJsonModel(jsonModel: ClubGoalJsonModel): ClubGoal {
        return ClubGoal(
            userDetails.currentClubId,
            jsonModel.goalId,
            jsonModel.technicalName,
            jsonModel.enabled,
            jsonModel.name,
            jsonModel.order
        )
    }

    override fun toEntity(jsonModel: ClubGoalJsonModel) = fromJsonModel(jsonModel)

    override fun toContentValues(entity: ClubGoal) = Companion.toContentValues(entity)

    companion object {

        fun toContentValues(clubGoal: ClubGoal): ContentValues {
            return ContentValues().apply {
                // These column names must stay equal to those read in fromCursor; the order goes
                // under ord.
                put("club_id", clubGoal.clubId)
                put("goal_id", clubGoal.goalId)
                put("technical_value", clubGoal.technicalValue)
                put("enabled", clubGoal.enabled)
                put("name", clubGoal.name)
                put("ord", clubGoal.order)
            }
        }
    }
}
