/*
 * Converts training plans between three forms: API JSON models, database cursor rows and
 * ContentValues for writing rows. Both read paths turn stored ids back into difficulty, privacy
 * and goal, and the goal lookup uses the injected resourceRetriever; a goal id with no match marks
 * that input invalid. Writing goes through the static buildContentValues, which uses no injected
 * state and stores booleans as 1 or 0 and day names as a serialized JSON list, which fromCursor
 * parses back. Days with activities are filled only from JSON, through activityMapper; rows read
 * from a cursor carry none.
 */
package velrato.android.activity_core.domain.model.elralor

import android.content.ContentValues
import android.database.Cursor

import com.bluelinelabs.logansquare.LoganSquare
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.activity_core.domain.api.elralor.jsonmodel.ElraLorJsonModel
import velrato.android.activity_core.domain.api.elralor.requestbody.ElraLorJsonRequestBody
import velrato.android.activity_core.domain.db.elralor.ElraLorTable
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.InvalidJsonModelException
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.InvalidCursorException
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.goal.DefaultGoalOption
import velrato.android.common.extensions.putPositiveLong
import velrato.android.common.presentation.resource.ResourceRetriever

import javax.inject.Inject

class ElraLorMapper @Inject constructor() : Mapper(), Mapper.CursorMapper<ElraLor>, Mapper.JsonModelMapper<JsonModel, ElraLor>, Mapper.JsonRequestBodyMapper<ElraLorJsonRequestBody, ElraLor>, Mapper.ContentValuesMapper<ElraLor> {

    /**
     * Thrown inside fromCursor and parseJsonModel only, and always rewrapped there, as
     * InvalidCursorException or InvalidJsonModelException, so callers never see it directly.
     */
    class UnknownElraLorGoal(id: Long) : Exception("ElraLor unknown goal : $id")

    /**
     * Field injection: it must be set before parseJsonModel maps any days, otherwise reading the
     * lateinit throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var activityMapper: ActivityMapper
    /**
     * Needed by both read paths for the goal lookup; the static buildContentValues does not touch
     * it.
     */
    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    companion object {
        @JvmStatic
        fun buildContentValues(elraLor: ElraLor): ContentValues {
            val planValues = ContentValues()

            val equipmentKeys = Mapper.joinToString(elraLor.equipmentKeys)
            // A serialization failure is swallowed and stores null, which fromCursor later reads
            // back as its one-element fallback list rather than the original names.
            val dayNames = try {
                elraLor.dayNames?.let {
                    LoganSquare.serialize(it)
                }
            } catch (e: Exception) {
                null
            }

            planValues.putPositiveLong(ElraLorTable.planIdColumn, elraLor.remoteId)
            planValues.put(ElraLorTable.nameColumn, elraLor.name)
            planValues.put(ElraLorTable.clubIdColumn, elraLor.clubId)
            planValues.put(ElraLorTable.thumbnailColumn, elraLor.thumbnail)
            // Only ids are stored for goal, difficulty and privacy; reading resolves them again,
            // so an id with no matching goal makes the row unreadable.
            planValues.put(ElraLorTable.goalColumn, elraLor.goal.id)
            planValues.put(ElraLorTable.durationColumn, elraLor.duration)
            planValues.put(ElraLorTable.difficultyColumn, elraLor.difficulty.id)
            planValues.put(ElraLorTable.descriptionColumn, elraLor.description)
            planValues.put(ElraLorTable.repeatColumn, elraLor.repeat)
            // Booleans are written as 1/0 and read back with CursorHelper.getBoolean in
            // fromCursor.
            planValues.put(ElraLorTable.proColumn, if (elraLor.proOnly) 1 else 0)
            planValues.put(ElraLorTable.perWeekColumn, elraLor.daysPerWeek)
            planValues.put(ElraLorTable.isCustomColumn, if (elraLor.isCustom) 1 else 0)
            planValues.put(ElraLorTable.isPublicColumn, if (elraLor.isPublic) 1 else 0)
            planValues.put(ElraLorTable.isMineColumn, if (elraLor.isMine) 1 else 0)
            planValues.put(ElraLorTable.isCircuitTrainingColumn, if (elraLor.isCircuitTraining) 1 else 0)
            planValues.put(ElraLorTable.privacySettingColumn, elraLor.privacy.technicalValue)
            planValues.put(ElraLorTable.equipmentColumn, elraLor.equipment)
            planValues.put(ElraLorTable.equipmentKeysColumn, equipmentKeys)
            planValues.put(ElraLorTable.dayNamesColumn, dayNames)
            planValues.put(ElraLorTable.orderColumn, elraLor.order)
            // SharedHelpers.y writes the modified timestamp into modifiedColumn, and fromCursor reads that
            // column back as milliseconds.
            SharedHelpers.putMillis(elraLor.modified, planValues, ElraLorTable.modifiedColumn)
            planValues.put(ElraLorTable.dirtyColumn, if (elraLor.dirty) 1 else 0)
            planValues.put(ElraLorTable.deletedColumn, if (elraLor.deleted) 1 else 0)

            return planValues
        }
    }

    /**
     * Each item is cast to ElraLorJsonModel; items that throw InvalidJsonModelException are logged
     * and left out, so three models with one unknown goal yield two plans, and the result can be
     * shorter than the input.
     */
    override fun toEntities(jsonModels: List<JsonModel>): MutableList<ElraLor> {
        val plans = ArrayList<ElraLor>()

        for (i in jsonModels.indices) {
            try {
                val jsonModel = jsonModels[i] as ElraLorJsonModel
                plans.add(parseJsonModel(jsonModel))
            } catch (e: InvalidJsonModelException) {
                e.printStackTrace()
            }
        }

        return plans
    }

    /**
     * The local id and all flags come from the row, but days with activities are not stored, so
     * every plan read here has an empty day list.
     */
    override fun fromCursor(cursor: Cursor): ElraLor {
        // Read outside the try, as milliseconds; parseJsonModel instead reads the API timestamp as
        // Unix time.
        val modified = Timestamp.Factory.fromMillis(CursorHelper.getLong(cursor, ElraLorTable.modifiedColumn))
        val goalId = CursorHelper.getLong(cursor, ElraLorTable.goalColumn)

        try {
            val difficulty = Difficulty.fromInt(CursorHelper.getInt(cursor, ElraLorTable.difficultyColumn))
            // An unrecognised privacy value does not fail the row; fromTechnicalValue falls back
            // to MYSELF.
            val privacy = Privacy.fromTechnicalValue(CursorHelper.getInt(cursor, ElraLorTable.privacySettingColumn))
            val goal = DefaultGoalOption.findGoalById(
                goalId,
                resourceRetriever.resources
            ) ?: throw UnknownElraLorGoal(goalId)

            val id = CursorHelper.getLong(cursor, ElraLorTable.idColumn)
            val remoteId = CursorHelper.getLongOrNull(cursor, ElraLorTable.planIdColumn)
            // Name and description are non-null in the entity; a null column throws
            // NullPointerException, which the catch below does not wrap.
            val name = CursorHelper.getString(cursor, ElraLorTable.nameColumn)!!
            val order = CursorHelper.getLong(cursor, ElraLorTable.orderColumn)
            val thumbnail = CursorHelper.getString(cursor, ElraLorTable.thumbnailColumn)
            val description = CursorHelper.getString(cursor, ElraLorTable.descriptionColumn)!!
            val duration = CursorHelper.getLong(cursor, ElraLorTable.durationColumn)
            val equipment = CursorHelper.getString(cursor, ElraLorTable.equipmentColumn)
            val equipmentKeys = CursorHelper.getStringList(cursor, ElraLorTable.equipmentKeysColumn)
            // A null column or unparsable JSON both give a one-element list holding an empty name,
            // not an empty list.
            val dayNames = CursorHelper.getString(cursor, ElraLorTable.dayNamesColumn)?.let {
                try {
                    LoganSquare.parseList(it, String::class.java)
                } catch (e: Exception) {
                    null
                }
            } ?: listOf("")

            val repeat = CursorHelper.getInt(cursor, ElraLorTable.repeatColumn)
            val pro = CursorHelper.getBoolean(cursor, ElraLorTable.proColumn)
            val perWeek = CursorHelper.getInt(cursor, ElraLorTable.perWeekColumn)

            val isCustom = CursorHelper.getBoolean(cursor, ElraLorTable.isCustomColumn)
            val isPublic = CursorHelper.getBoolean(cursor, ElraLorTable.isPublicColumn)
            val isMine = CursorHelper.getBoolean(cursor, ElraLorTable.isMineColumn)

            val isCircuitTraining = CursorHelper.getBoolean(cursor, ElraLorTable.isCircuitTrainingColumn)

            val clubId = CursorHelper.getLongOrNull(cursor, ElraLorTable.clubIdColumn)
            val deleted = CursorHelper.getBoolean(cursor, ElraLorTable.deletedColumn)
            val dirty = CursorHelper.getBoolean(cursor, ElraLorTable.dirtyColumn)

            // Days are not read from the cursor, an empty list is used
            return ElraLor(id, remoteId, name, modified, order, thumbnail, description, difficulty, duration, goal, privacy, equipment, equipmentKeys, dayNames, repeat, pro, perWeek, isCustom, isPublic, isMine, isCircuitTraining, clubId, deleted, dirty, ArrayList())
        } catch (e: UnknownElraLorGoal) {
            // Wrapped so that row readers deal with a single cursor exception type.
            throw InvalidCursorException(e)
        }
    }

    /**
     * Builds a remote-only plan: localId is null, isMine and dirty are false, and day activities
     * are mapped before the try, so failures from activityMapper propagate unwrapped.
     */
    @Throws(InvalidJsonModelException::class)
    fun parseJsonModel(jsonModel: ElraLorJsonModel): ElraLor {
        val modified = Timestamp.Factory.fromUnix(jsonModel.timestamp_edit)

        // Null act_days gives no days; each inner list keeps its order, one activity list per day.
        val days = jsonModel.act_days?.map { day ->
            day.map { activityMapper.fromJsonModel(it) }
        } ?: emptyList()

        val dayNames = jsonModel.day_names ?: emptyList()

        // Only UnknownElraLorGoal becomes InvalidJsonModelException, which toEntities then
        // skips. A null name or description throws NullPointerException, which escapes toEntities.
        try {
            val difficulty = Difficulty.fromInt(jsonModel.difficulty)
            val privacy = Privacy.fromTechnicalValue(jsonModel.privacy_setting)
            val goal = DefaultGoalOption.findGoalById(
                jsonModel.goal,
                resourceRetriever.resources
            ) ?: throw UnknownElraLorGoal(jsonModel.goal)

            return ElraLor(
                localId = null,
                remoteId = jsonModel.id,
                name = jsonModel.name!!,
                modified = modified,
                order = jsonModel.order?.toLong() ?: 0,
                thumbnail = jsonModel.thumb,
                description = jsonModel.description!!,
                difficulty = difficulty,
                duration = jsonModel.duration?.toLong() ?: 0,
                goal = goal,
                privacy = privacy,
                equipment = jsonModel.equipment,
                equipmentKeys = jsonModel.equipment_keys,
                repeat = jsonModel.repeat_nr,
                dayNames = dayNames,
                isCustom = jsonModel.is_custom == 1,
                proOnly = jsonModel.pro == 1,
                daysPerWeek = jsonModel.days_per_week,
                isPublic = jsonModel.is_public == 1,
                isMine = false,
                isCircuitTraining = jsonModel.is_circuit_training == 1,
                clubId = jsonModel.club_id,
                deleted = jsonModel.deleted == 1,
                dirty = false,
                daysWithActivities = days
            )
        } catch (e: UnknownElraLorGoal) {
            throw InvalidJsonModelException(e)
        }
    }

    /**
     * The cast throws ClassCastException for any other JsonModel subtype.
     */
    override fun toEntity(jsonModel: JsonModel): ElraLor = parseJsonModel(jsonModel as ElraLorJsonModel)
    override fun toContentValues(t: ElraLor): ContentValues = buildContentValues(t)
}
