/*
 * Replaces the whole stored set of activity definitions and their instructions with the given JSON
 * models. Construction injects the mapper through a Dagger component. countRows then empties the
 * instructions and definitions tables and fills one reused ContentValues per model. It inserts
 * that row with an INSERT built once from the first model's keys, and inserts each instruction
 * string through one precompiled statement. A failed insert is logged and the loop moves on, so
 * one bad model does not stop the rest.
 */
package velrato.android.activity_core.domain.db.activitydefinition.operation

import android.content.ContentValues

import velrato.android.activity_core.domain.api.activitydefinition.jsonmodel.ActivityDefinitionJsonModel
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.db.activityinstruction.ActivityInstructionTable
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper
import velrato.android.activity_core.injection.component.DaggerActivityCoreDatabaseOperationComponent
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.util.BitFiddling
import velrato.android.common.injection.CommonInjector
import velrato.android.logging.Logger

import javax.inject.Inject

class ReplaceAllActivityDefinitions(private val jsonModels: List<ActivityDefinitionJsonModel>) : AsyncDatabaseTransaction() {

    @Inject lateinit var activityDefinitionMapper: ActivityDefinitionMapper

    /**
     * Injection runs in the constructor so activityDefinitionMapper is set before countRows reads
     * it; reading the lateinit field while unset would throw.
     */
    init {
        DaggerActivityCoreDatabaseOperationComponent.builder()
            .applicationComponent(CommonInjector.getApplicationComponent())
            .build()
            .inject(this)
    }

    /**
     * Deletes every row of both tables before inserting, so the result holds only the given
     * models. It returns jsonModels.size, the count of models passed in, including any whose
     * insert failed.
     */
    override fun countRows(): Int {
        with(database) {
            with(ActivityInstructionTable) {
                delete(tableName, null, null)
            }
            with(ActivityDefinitionTable) {
                delete(TABLE_NAME, null, null)
            }
        }

        // Timing starts after the deletes, so the logged duration covers only the inserts.
        val startTime = System.currentTimeMillis()
        // One ContentValues is reused for every model; each pass puts the same keys, so every key
        // is overwritten and no value carries over from the previous model.
        val values = ContentValues()

        // Compiled once and rebound for each instruction, with the definition id in slot 1 and the
        // text in slot 2.
        val insertInstructionsStatement = database.compileStatement(
            with(ActivityInstructionTable) {
                buildString {
                    append("INSERT INTO ")
                    append(tableName)
                    append(" (")
                    append(ActivityInstructionTable.activityDefinitionIdColumn)
                    append(", ")
                    append(ActivityInstructionTable.descriptionColumn)
                    append(") VALUES (?,?)")
                }
            }
        )

        var insertDefinitionSql: String? = null

        jsonModels.forEach {
            // Requires the injected mapper to be present
            activityDefinitionMapper

            // Keeps only ASCII letters, digits and spaces, then collapses runs of spaces; for
            // example "Push-Up  (Wide)" becomes "PushUp Wide".
            val nameSafe = it.name.replace("[^A-Za-z0-9 ]".toRegex(), "")
                .replace(" +".toRegex(), " ")

            values.put(ActivityDefinitionTable.ID_COLUMN, it.id)
            values.put(ActivityDefinitionTable.NAME_COLUMN, it.name)
            values.put(ActivityDefinitionTable.NAME_SAFE_COLUMN, nameSafe)
            values.put(ActivityDefinitionTable.DESCRIPTION_COLUMN, it.description)
            // A null urlId or searchField is stored as an empty string rather than NULL.
            values.put(ActivityDefinitionTable.URL_ID_COLUMN, it.urlId ?: "")
            values.put(ActivityDefinitionTable.ADDABLE_COLUMN, it.addable)
            values.put(ActivityDefinitionTable.SEARCH_COLUMN, it.searchField ?: "")
            values.put(ActivityDefinitionTable.ACTIVITY_TYPE_COLUMN, it.type)
            values.put(ActivityDefinitionTable.CONTENT_TYPE_COLUMN, it.contentType)
            values.put(ActivityDefinitionTable.DIFFICULTY_COLUMN, it.difficulty)
            values.put(ActivityDefinitionTable.EQUIPMENT_COLUMN, it.equipment)
            values.put(ActivityDefinitionTable.EQUIPMENT_KEYS_COLUMN, Mapper.joinToString(it.equipmentKeys))
            values.put(ActivityDefinitionTable.PRIMARY_MUSCLES_COLUMN, it.primaryMuscles)
            values.put(ActivityDefinitionTable.PRIMARY_MUSCLE_KEYS_COLUMN, Mapper.joinToString(it.primaryMuscleKeys))
            values.put(ActivityDefinitionTable.SECONDARY_MUSCLES_COLUMN, it.secondaryMuscles)
            values.put(ActivityDefinitionTable.SECONDARY_MUSCLE_KEYS_COLUMN, Mapper.joinToString(it.secondaryMuscleKeys))
            values.put(ActivityDefinitionTable.DEFAULT_DURATION_COLUMN, it.duration)
            values.put(ActivityDefinitionTable.VIDEO_COLUMN, it.video)
            values.put(ActivityDefinitionTable.VIDEO_FEMALE_COLUMN, it.videoFemale)
            values.put(ActivityDefinitionTable.STILL_COLUMN, it.still)
            values.put(ActivityDefinitionTable.STILL_FEMALE_COLUMN, it.stillFemale)
            values.put(ActivityDefinitionTable.THUMBNAIL_COLUMN, it.thumbnail)
            values.put(ActivityDefinitionTable.THUMBNAIL_FEMALE_COLUMN, it.thumbnailFemale)
            values.put(ActivityDefinitionTable.ORDER_COLUMN, it.order)
            values.put(ActivityDefinitionTable.GPS_COLUMN, it.gps)
            values.put(ActivityDefinitionTable.MET_COLUMN, it.met)
            values.put(ActivityDefinitionTable.CLUB_ID_COLUMN, it.clubId)

            values.put(ActivityDefinitionTable.PRO_COLUMN, it.pro)
            values.put(ActivityDefinitionTable.USES_WEIGHTS_COLUMN, it.usesWeights)
            values.put(ActivityDefinitionTable.READ_ONLY_COLUMN, it.readOnly)
            values.put(ActivityDefinitionTable.IS_CLASS_COLUMN, it.isClass)
            values.put(ActivityDefinitionTable.HAS_DISTANCE_COLUMN, it.hasDistance)
            values.put(ActivityDefinitionTable.HAS_3D_ANIMATION_COLUMN, it.has3dAnimation)
            values.put(ActivityDefinitionTable.AVATAR_ROTATION_COLUMN, it.avatarRotation)
            values.put(ActivityDefinitionTable.AVATAR_SCALE_COLUMN, it.avatarScale)
            values.put(ActivityDefinitionTable.IS_YOGA_ACTIVITY_COLUMN, it.isYogaActivity)
            values.put(ActivityDefinitionTable.IS_STANDING_ANIMATION_COLUMN, it.isStandingAnimation)
            // Reps go through BitFiddling.listToByteArray and are stored as bytes, while the other
            // list fields are joined into strings by Mapper.joinToString.
            values.put(ActivityDefinitionTable.DEFAULT_REPS_COLUMN, BitFiddling.listToByteArray(it.repsInSets))
            values.put(ActivityDefinitionTable.DEFAULT_RESTS_AFTER_SETS_COLUMN, Mapper.joinToString(it.restAfterSets))
            values.put(ActivityDefinitionTable.REST_AFTER_EXERCISE_COLUMN, it.restAfterExercise)
            values.put(ActivityDefinitionTable.YOUTUBE_ID_COLUMN, it.youtubeId)
            values.put(ActivityDefinitionTable.YOUTUBE_ID_FEMALE_COLUMN, it.youtubeIdFemale)
            // The boolean flag is stored as 1 for true and 0 for false.
            values.put(ActivityDefinitionTable.DEFAULT_SET_TYPE_COLUMN, if (it.setTypeFlag) 1 else 0)
            values.put(ActivityDefinitionTable.DEFAULT_SECONDS_IN_SETS_COLUMN, Mapper.joinToString(it.secondsInSets))
            values.put(ActivityDefinitionTable.EXTERNAL_CONTENT_ID_COLUMN, it.externalContentId)
            values.put(ActivityDefinitionTable.CATEGORY_COLUMN, it.category)
            values.put(ActivityDefinitionTable.SOURCE_COLUMN, it.source)

            // The insert statement is built once from the column names of the first row
            if (insertDefinitionSql == null) {
                // Columns and placeholders come from the same keySet; with keys a, b and c the SQL
                // reads "(a,b,c) VALUES (?,?,?)".
                val columns = values.keySet().joinToString(",")
                val argSlots = values.keySet().joinToString(",") { "?" }
                insertDefinitionSql = "INSERT INTO " + ActivityDefinitionTable.TABLE_NAME + " (" + columns + ") VALUES (" + argSlots + ")"
            }

            // Arguments are read in keySet order on each pass, matching the column order of the
            // cached SQL because every model puts the same keys into the same map.
            val args = arrayOfNulls<Any>(values.size())
            values.keySet().forEachIndexed { index, column ->
                args[index] = values.get(column)
            }

            // A failing definition insert is logged and skipped; that model's instructions below
            // are still attempted.
            try {
                database.execSQL(insertDefinitionSql, args)
            } catch (e: Throwable) {
                Logger.logException(e)
            }

            // Insert the instructions if they exist in the json data, into the database
            it.instructions?.forEach { instructionDescription ->
                try {
                    insertInstructionsStatement.bindLong(1, it.id)
                    insertInstructionsStatement.bindString(2, instructionDescription)
                    insertInstructionsStatement.execute()
                    // clearBindings resets both slots before the next instruction binds new
                    // values.
                    insertInstructionsStatement.clearBindings()
                } catch (e: Throwable) {
                    Logger.logException(e)
                }
            }
        }

        Logger.log("Preloader activity inserting activities time: " + (System.currentTimeMillis() - startTime) + "ms")
        return jsonModels.size
    }
}
