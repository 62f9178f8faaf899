/*
 * Converts activity definitions between three forms: server JSON models, rows read from a database
 * cursor, and ContentValues for writing rows. toEntities runs toEntity over a batch and drops any
 * model that fails with InvalidJsonModelException. fromCursor reads one row by its column
 * constants. The companion's activityDefinitionToContentValues writes the same columns back, and
 * toContentValues delegates to it. Both entity builders read the injected userDetails for the
 * avatar type, so injection must finish before either runs. Reps per set are stored as a byte blob
 * through BitFiddling, while the other int lists and key lists are stored as joined strings. An
 * unknown activity type id is rethrown as InvalidCursorException or InvalidJsonModelException.
 */
package velrato.android.activity_core.domain.model.activitydefinition

import android.content.ContentValues
import android.database.Cursor
import velrato.android.activity_core.domain.api.activitydefinition.jsonmodel.ActivityDefinitionJsonModel
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activityinstruction.ActivityInstruction
import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.InvalidJsonModelException
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.InvalidCursorException
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.util.BitFiddling
import velrato.android.logging.Logger
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The injectable empty constructor plus the three Mapper interfaces let one instance serve JSON
 * conversion, cursor reads and content-value writes.
 */
class ActivityDefinitionMapper @Inject constructor() : Mapper(), Mapper.JsonModelMapper<ActivityDefinitionJsonModel, ActivityDefinition>, Mapper.ContentValuesMapper<ActivityDefinition>, Mapper.CursorMapper<ActivityDefinition> {

    /**
     * Field-injected and lateinit, so calling fromCursor or toEntity before injection throws
     * UninitializedPropertyAccessException. Each entity gets the avatar type at the moment it is
     * mapped; no avatar type is read from the cursor or the JSON.
     */
    @Inject lateinit var userDetails: UserDetails

    /**
     * Keeps input order and skips only models whose toEntity call throws
     * InvalidJsonModelException. For example, three models where the second has type id 5 give a
     * list of two. Any other exception is logged and rethrown by toEntity, is not caught here, and
     * aborts the whole batch. An empty input gives an empty list.
     */
    override fun toEntities(jsonModels: List<ActivityDefinitionJsonModel>): List<ActivityDefinition> {
        val activityDefinitions = ArrayList<ActivityDefinition>()

        jsonModels.forEach { jsonModel: ActivityDefinitionJsonModel ->
            var activityDefinition: ActivityDefinition? = null

            try {
                activityDefinition = toEntity(jsonModel)
            } catch (e: InvalidJsonModelException) {
                // The failure is only printed. It is not passed to Logger, so skipped models leave
                // no recorded exception.
                e.printStackTrace()
            }

            // Still null only when toEntity threw above.
            if (activityDefinition != null) {
                activityDefinitions.add(activityDefinition)
            }
        }

        return activityDefinitions
    }

    /**
     * Reads the row at the cursor's current position, so the caller must already have moved the
     * cursor onto a valid row. The constructor arguments below are positional and must stay in the
     * same order as ActivityDefinition's parameters.
     */
    override fun fromCursor(cursor: Cursor): ActivityDefinition {
        // Reps per set are kept as a blob, written by BitFiddling.listToByteArray in
        // activityDefinitionToContentValues. bytesToInts reverses that encoding.
        val repsInByte = CursorHelper.getBlob(cursor, ActivityDefinitionTable.DEFAULT_REPS_COLUMN)
        val intsOfByte = BitFiddling.bytesToInts(repsInByte)
        val repsInSets = ArrayList<Int>()
        for (rep in intsOfByte) {
            repsInSets.add(rep)
        }

        try {
            // The column holds whole seconds, matching duration.totalSeconds on the write side.
            val duration = Duration(CursorHelper.getLong(cursor, ActivityDefinitionTable.DEFAULT_DURATION_COLUMN), TimeUnit.SECONDS)
            // A stored 0 is mapped to null, so a club id of 0 cannot be told apart from "no club".
            // The column is read a second time only when it is non-zero.
            val clubId = if (CursorHelper.getLong(cursor, ActivityDefinitionTable.CLUB_ID_COLUMN) == 0L) null else CursorHelper.getLong(cursor, ActivityDefinitionTable.CLUB_ID_COLUMN)
            // Zero is treated as absent. An avatarRotation of 0.0 from JSON is stored as 0.0 and
            // reads back here as null, not 0.0. The same holds for scale on the next line.
            val rotation = if (CursorHelper.getFloat(cursor, ActivityDefinitionTable.AVATAR_ROTATION_COLUMN) == 0f) null else CursorHelper.getFloat(cursor, ActivityDefinitionTable.AVATAR_ROTATION_COLUMN)
            val scale = if (CursorHelper.getFloat(cursor, ActivityDefinitionTable.AVATAR_SCALE_COLUMN) == 0f) null else CursorHelper.getFloat(cursor, ActivityDefinitionTable.AVATAR_SCALE_COLUMN)
            // The int read here is the one written from setType.id.
            val setType = SetType.fromId(CursorHelper.getInt(cursor, ActivityDefinitionTable.DEFAULT_SET_TYPE_COLUMN))

            // Name, urlId and search are force-unwrapped, so a NULL in any of those columns throws
            // NullPointerException. This catch block does not convert it to
            // InvalidCursorException. Instructions are always an empty list from the cursor; only
            // toEntity fills them.
            return ActivityDefinition(
                CursorHelper.getLong(cursor, ActivityDefinitionTable.ID_COLUMN),
                CursorHelper.getString(cursor, ActivityDefinitionTable.NAME_COLUMN)!!,
                CursorHelper.getString(cursor, ActivityDefinitionTable.DESCRIPTION_COLUMN),
                CursorHelper.getString(cursor, ActivityDefinitionTable.URL_ID_COLUMN)!!,
                CursorHelper.getBoolean(cursor, ActivityDefinitionTable.ADDABLE_COLUMN),
                CursorHelper.getString(cursor, ActivityDefinitionTable.SEARCH_COLUMN)!!,
                Type.fromId(CursorHelper.getInt(cursor, ActivityDefinitionTable.ACTIVITY_TYPE_COLUMN)),
                CursorHelper.getInt(cursor, ActivityDefinitionTable.CONTENT_TYPE_COLUMN),
                Difficulty.fromInt(CursorHelper.getInt(cursor, ActivityDefinitionTable.DIFFICULTY_COLUMN)),
                CursorHelper.getString(cursor, ActivityDefinitionTable.EQUIPMENT_COLUMN),
                CursorHelper.getStringList(cursor, ActivityDefinitionTable.EQUIPMENT_KEYS_COLUMN),
                CursorHelper.getString(cursor, ActivityDefinitionTable.PRIMARY_MUSCLES_COLUMN),
                CursorHelper.getStringList(cursor, ActivityDefinitionTable.PRIMARY_MUSCLE_KEYS_COLUMN),
                CursorHelper.getString(cursor, ActivityDefinitionTable.SECONDARY_MUSCLES_COLUMN),
                CursorHelper.getStringList(cursor, ActivityDefinitionTable.SECONDARY_MUSCLE_KEYS_COLUMN),
                duration,
                CursorHelper.getString(cursor, ActivityDefinitionTable.VIDEO_COLUMN),
                CursorHelper.getString(cursor, ActivityDefinitionTable.VIDEO_FEMALE_COLUMN),
                CursorHelper.getString(cursor, ActivityDefinitionTable.STILL_COLUMN),
                CursorHelper.getString(cursor, ActivityDefinitionTable.STILL_FEMALE_COLUMN),
                CursorHelper.getString(cursor, ActivityDefinitionTable.THUMBNAIL_COLUMN),
                CursorHelper.getString(cursor, ActivityDefinitionTable.THUMBNAIL_FEMALE_COLUMN),
                CursorHelper.getInt(cursor, ActivityDefinitionTable.ORDER_COLUMN),
                CursorHelper.getInt(cursor, ActivityDefinitionTable.GPS_COLUMN),
                CursorHelper.getFloat(cursor, ActivityDefinitionTable.MET_COLUMN),
                clubId,
                CursorHelper.getBoolean(cursor, ActivityDefinitionTable.PRO_COLUMN),
                CursorHelper.getBoolean(cursor, ActivityDefinitionTable.USES_WEIGHTS_COLUMN),
                CursorHelper.getBoolean(cursor, ActivityDefinitionTable.READ_ONLY_COLUMN),
                CursorHelper.getBoolean(cursor, ActivityDefinitionTable.IS_CLASS_COLUMN),
                CursorHelper.getBoolean(cursor, ActivityDefinitionTable.HAS_DISTANCE_COLUMN),
                CursorHelper.getBoolean(cursor, ActivityDefinitionTable.HAS_3D_ANIMATION_COLUMN),
                rotation,
                scale,
                CursorHelper.getBoolean(cursor, ActivityDefinitionTable.IS_YOGA_ACTIVITY_COLUMN),
                CursorHelper.getBoolean(cursor, ActivityDefinitionTable.IS_STANDING_ANIMATION_COLUMN),
                setType,
                repsInSets,
                CursorHelper.getIntList(cursor, ActivityDefinitionTable.DEFAULT_SECONDS_IN_SETS_COLUMN),
                CursorHelper.getIntList(cursor, ActivityDefinitionTable.DEFAULT_RESTS_AFTER_SETS_COLUMN),
                CursorHelper.getInt(cursor, ActivityDefinitionTable.REST_AFTER_EXERCISE_COLUMN),
                CursorHelper.getString(cursor, ActivityDefinitionTable.YOUTUBE_ID_COLUMN),
                CursorHelper.getString(cursor, ActivityDefinitionTable.YOUTUBE_ID_FEMALE_COLUMN),
                userDetails.getAvatarType(),
                emptyList(),
                CursorHelper.getString(cursor, ActivityDefinitionTable.EXTERNAL_CONTENT_ID_COLUMN),
                ActivityCategory.fromId(CursorHelper.getString(cursor, ActivityDefinitionTable.CATEGORY_COLUMN)),
                CursorHelper.getBoolean(cursor, ActivityDefinitionTable.DELETED_COLUMN)
            )
        } catch (e: Type.UnknownActivityDefinitionType) {
            // Only an unknown activity type id is wrapped here, with the original exception kept
            // as the cause.
            throw InvalidCursorException(e)
        }
    }

    /**
     * An int flag becomes true only when it equals 1, so 0, 2 or -1 all give false. A missing
     * urlId or searchField becomes an empty string, and setTypeFlag true maps to set type id 1,
     * false to id 0. Any type id other than 0 or 1 fails in Type.fromId.
     */
    override fun toEntity(jsonModel: ActivityDefinitionJsonModel): ActivityDefinition {
        try {
            val instructions = ArrayList<ActivityInstruction>()
            // Null instructions give an empty list rather than an error. Each instruction is
            // tagged with the definition's own id.
            if (jsonModel.instructions != null) {
                for (instruction in jsonModel.instructions!!) {
                    instructions.add(
                        ActivityInstruction(
                            jsonModel.id,
                            instruction
                        )
                    )
                }
            }

            // Arguments are positional and must mirror the order used in fromCursor. Rotation,
            // scale and clubId are passed through unchanged, including zero values that fromCursor
            // later turns into null.
            return ActivityDefinition(
                jsonModel.id,
                jsonModel.name,
                jsonModel.description,
                jsonModel.urlId ?: "",
                jsonModel.addable == 1,
                jsonModel.searchField ?: "",
                Type.fromId(jsonModel.type),
                jsonModel.contentType,
                Difficulty.fromInt(jsonModel.difficulty),
                jsonModel.equipment,
                jsonModel.equipmentKeys,
                jsonModel.primaryMuscles,
                jsonModel.primaryMuscleKeys,
                jsonModel.secondaryMuscles,
                jsonModel.secondaryMuscleKeys,
                Duration(jsonModel.duration, TimeUnit.SECONDS),
                jsonModel.video,
                jsonModel.videoFemale,
                jsonModel.still,
                jsonModel.stillFemale,
                jsonModel.thumbnail,
                jsonModel.thumbnailFemale,
                jsonModel.order,
                jsonModel.gps,
                jsonModel.met,
                jsonModel.clubId,
                jsonModel.pro == 1,
                jsonModel.usesWeights == 1,
                jsonModel.readOnly == 1,
                jsonModel.isClass == 1,
                jsonModel.hasDistance == 1,
                jsonModel.has3dAnimation == 1,
                jsonModel.avatarRotation,
                jsonModel.avatarScale,
                jsonModel.isYogaActivity == 1,
                jsonModel.isStandingAnimation == 1,
                SetType.fromId(if (jsonModel.setTypeFlag) 1 else 0),
                jsonModel.repsInSets,
                jsonModel.secondsInSets,
                jsonModel.restAfterSets,
                jsonModel.restAfterExercise,
                jsonModel.youtubeId,
                jsonModel.youtubeIdFemale,
                userDetails.getAvatarType(),
                instructions,
                jsonModel.externalContentId,
                ActivityCategory.fromId(jsonModel.category),
                jsonModel.deleted == 1
            )
        } catch (e: Type.UnknownActivityDefinitionType) {
            // The specific catch has to come before the generic one. Because
            // UnknownActivityDefinitionType is itself an Exception, reversing the order would log
            // it and rethrow it raw, and toEntities would then fail the batch instead of skipping
            // the model.
            throw InvalidJsonModelException(e)
        } catch (exception: Exception) {
            // Every other failure is recorded and then rethrown unchanged, so the caller still
            // sees the original exception type.
            Logger.recordException(exception)
            throw exception
        }
    }

    companion object {
        /**
         * JvmStatic exposes this as a static method to Java callers, so they can build values
         * without a mapper instance.
         */
        @JvmStatic
        fun activityDefinitionToContentValues(activityDefinition: ActivityDefinition): ContentValues {
            // List fields are flattened with Mapper.joinToString and read back by
            // CursorHelper.getStringList or getIntList in fromCursor.
            val equipmentKeysString = Mapper.joinToString(activityDefinition.equipmentKeys)
            val primaryMuscleGroupKeysString = Mapper.joinToString(activityDefinition.primaryMuscleGroupKeys)
            val secondaryMusclesGroupKeysString = Mapper.joinToString(activityDefinition.secondaryMuscleGroupKeys)
            val secondsInSetsString = Mapper.joinToString(activityDefinition.secondsInSets)
            val restAfterSetsString = Mapper.joinToString(activityDefinition.restAfterSets)
            // Stored as whole seconds, which fromCursor turns back into a Duration in
            // TimeUnit.SECONDS.
            val duration = activityDefinition.duration.totalSeconds

            val contentValues = ContentValues()

            contentValues.put(ActivityDefinitionTable.ID_COLUMN, activityDefinition.remoteId)
            contentValues.put(ActivityDefinitionTable.NAME_COLUMN, activityDefinition.name)
            // This column is written here but not read back by fromCursor.
            contentValues.put(ActivityDefinitionTable.NAME_SAFE_COLUMN, activityDefinition.nameSafe)
            contentValues.put(ActivityDefinitionTable.DESCRIPTION_COLUMN, activityDefinition.description)
            contentValues.put(ActivityDefinitionTable.URL_ID_COLUMN, activityDefinition.urlId)
            // Booleans are stored as 1 or 0 and read back with CursorHelper.getBoolean.
            contentValues.put(ActivityDefinitionTable.ADDABLE_COLUMN, if (activityDefinition.isAddable) 1 else 0)
            contentValues.put(ActivityDefinitionTable.SEARCH_COLUMN, activityDefinition.searchField)
            contentValues.put(ActivityDefinitionTable.ACTIVITY_TYPE_COLUMN, activityDefinition.type.id)
            contentValues.put(ActivityDefinitionTable.CONTENT_TYPE_COLUMN, activityDefinition.contentType)
            contentValues.put(ActivityDefinitionTable.DIFFICULTY_COLUMN, activityDefinition.difficulty.id)
            contentValues.put(ActivityDefinitionTable.EQUIPMENT_COLUMN, activityDefinition.equipment)
            contentValues.put(ActivityDefinitionTable.EQUIPMENT_KEYS_COLUMN, equipmentKeysString)
            contentValues.put(ActivityDefinitionTable.PRIMARY_MUSCLES_COLUMN, activityDefinition.primaryMuscleGroups)
            contentValues.put(ActivityDefinitionTable.PRIMARY_MUSCLE_KEYS_COLUMN, primaryMuscleGroupKeysString)
            contentValues.put(ActivityDefinitionTable.SECONDARY_MUSCLES_COLUMN, activityDefinition.secondaryMuscleGroups)
            contentValues.put(ActivityDefinitionTable.SECONDARY_MUSCLE_KEYS_COLUMN, secondaryMusclesGroupKeysString)
            contentValues.put(ActivityDefinitionTable.DEFAULT_DURATION_COLUMN, duration)
            contentValues.put(ActivityDefinitionTable.VIDEO_COLUMN, activityDefinition.maleVideoFileName)
            contentValues.put(ActivityDefinitionTable.VIDEO_FEMALE_COLUMN, activityDefinition.femaleVideoFileName)
            contentValues.put(ActivityDefinitionTable.STILL_COLUMN, activityDefinition.maleStillFileName)
            contentValues.put(ActivityDefinitionTable.STILL_FEMALE_COLUMN, activityDefinition.femaleStillFileName)
            contentValues.put(ActivityDefinitionTable.THUMBNAIL_COLUMN, activityDefinition.maleThumbId)
            contentValues.put(ActivityDefinitionTable.THUMBNAIL_FEMALE_COLUMN, activityDefinition.femaleThumbId)
            contentValues.put(ActivityDefinitionTable.ORDER_COLUMN, activityDefinition.order)
            contentValues.put(ActivityDefinitionTable.GPS_COLUMN, activityDefinition.gpsTrackable)
            contentValues.put(ActivityDefinitionTable.MET_COLUMN, activityDefinition.met)
            // A null clubId is written as NULL. A stored 0 is what fromCursor treats as "no club".
            contentValues.put(ActivityDefinitionTable.CLUB_ID_COLUMN, activityDefinition.clubId)
            contentValues.put(ActivityDefinitionTable.PRO_COLUMN, if (activityDefinition.isProOnly) 1 else 0)
            contentValues.put(ActivityDefinitionTable.USES_WEIGHTS_COLUMN, if (activityDefinition.usesWeights) 1 else 0)
            contentValues.put(ActivityDefinitionTable.READ_ONLY_COLUMN, if (activityDefinition.readOnly) 1 else 0)
            contentValues.put(ActivityDefinitionTable.IS_CLASS_COLUMN, if (activityDefinition.isClass) 1 else 0)
            contentValues.put(ActivityDefinitionTable.HAS_DISTANCE_COLUMN, if (activityDefinition.hasDistance) 1 else 0)
            contentValues.put(ActivityDefinitionTable.HAS_3D_ANIMATION_COLUMN, if (activityDefinition.has3dAnimation) 1 else 0)
            // Nullable rotation and scale are stored as given. Only a non-zero value survives a
            // round trip through fromCursor unchanged.
            contentValues.put(ActivityDefinitionTable.AVATAR_ROTATION_COLUMN, activityDefinition.avatarRotation)
            contentValues.put(ActivityDefinitionTable.AVATAR_SCALE_COLUMN, activityDefinition.avatarScale)
            contentValues.put(ActivityDefinitionTable.IS_YOGA_ACTIVITY_COLUMN, if (activityDefinition.isYogaActivity) 1 else 0)
            contentValues.put(ActivityDefinitionTable.IS_STANDING_ANIMATION_COLUMN, if (activityDefinition.isStandingAnimation) 1 else 0)
            // Reps per set go into a byte blob rather than a joined string. fromCursor decodes the
            // blob with BitFiddling.bytesToInts.
            contentValues.put(ActivityDefinitionTable.DEFAULT_REPS_COLUMN, BitFiddling.listToByteArray(activityDefinition.repsInSets))
            contentValues.put(ActivityDefinitionTable.DEFAULT_RESTS_AFTER_SETS_COLUMN, restAfterSetsString)
            contentValues.put(ActivityDefinitionTable.REST_AFTER_EXERCISE_COLUMN, activityDefinition.restPeriodAfterExercise)
            contentValues.put(ActivityDefinitionTable.YOUTUBE_ID_COLUMN, activityDefinition.maleYoutubeId)
            contentValues.put(ActivityDefinitionTable.YOUTUBE_ID_FEMALE_COLUMN, activityDefinition.femaleYoutubeId)
            // Stored as the set type's id, which fromCursor passes to SetType.fromId.
            contentValues.put(ActivityDefinitionTable.DEFAULT_SET_TYPE_COLUMN, activityDefinition.setType.id)
            contentValues.put(ActivityDefinitionTable.DEFAULT_REPS_COLUMN, BitFiddling.listToByteArray(activityDefinition.repsInSets))
            contentValues.put(ActivityDefinitionTable.DEFAULT_SECONDS_IN_SETS_COLUMN, secondsInSetsString)
            contentValues.put(ActivityDefinitionTable.EXTERNAL_CONTENT_ID_COLUMN, activityDefinition.externalVideoId)
            // A null category is stored as NULL. fromCursor passes the stored string, or null, to
            // ActivityCategory.fromId.
            contentValues.put(ActivityDefinitionTable.CATEGORY_COLUMN, activityDefinition.category?.id)
            // Stored as 1 or 0 like the other flags, so deleted definitions stay in the table with
            // only this flag set.
            contentValues.put(ActivityDefinitionTable.DELETED_COLUMN, if (activityDefinition.deleted) 1 else 0)

            return contentValues
        }
    }

    /**
     * Delegates to the companion, so instance callers and static callers get identical column
     * sets.
     */
    override fun toContentValues(entity: ActivityDefinition): ContentValues {
        return activityDefinitionToContentValues(entity)
    }
}
