/*
 * Stores a list of activity definitions, replacing any conflicting row, and rewrites each stored
 * definition's instruction rows. The mapper, injected at construction, turns a definition into
 * ContentValues. countItem then inserts it, and only when that succeeds does it delete the old
 * instructions and insert the current ones.
 */
package velrato.android.activity_core.domain.db.activitydefinition.operation

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.db.activityinstruction.ActivityInstructionTable
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper
import velrato.android.activity_core.injection.component.DaggerActivityCoreDatabaseOperationComponent
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * Insert the activity definition, in case there is a conflict we replace it.
 */
class InsertActivityDefinitionsListTransaction(definitions: List<ActivityDefinition>) : AsyncDatabaseListTransaction<Any>(definitions) {

    /**
     * Injection runs in the constructor. Without this line, reading the lateinit mapper in
     * countItem would throw UninitializedPropertyAccessException.
     */
    init {
        DaggerActivityCoreDatabaseOperationComponent.builder().applicationComponent(CommonInjector.applicationComponent).build().inject(this)
    }

    @Inject
    lateinit var activityDefinitionMapper: ActivityDefinitionMapper

    override fun countItem(entity: Any): Int {
        val activityDefinition = entity as ActivityDefinition
        // CONFLICT_REPLACE deletes any row that clashes on a unique key, such as actdefid, and
        // inserts the new one. The call returns the new row id, or -1 on failure.
        val id = database.insertWithOnConflict(ActivityDefinitionTable.tableName, null, activityDefinitionMapper.toContentValues(activityDefinition), SQLiteDatabase.CONFLICT_REPLACE)
        if (id > 0) {
            val instructionSelectionArgs = AsyncDatabaseOperation.toLongArgs(activityDefinition.remoteId)
            val instructionSelection = AsyncDatabaseOperation.buildEntityIdSelection(ActivityInstructionTable.activityDefinitionIdColumn, activityDefinition.remoteId)
            database.delete(ActivityInstructionTable.tableName, instructionSelection, instructionSelectionArgs) // First delete all old instructions

            for (instruction in activityDefinition.instructions) { // Then insert all instructions for this activity definition
                val instructionCV = ContentValues()
                instructionCV.put(ActivityDefinitionTable.idColumn, activityDefinition.remoteId)
                instructionCV.put(ActivityInstructionTable.descriptionColumn, instruction.description)
                // The result of each instruction insert is not checked, so a failed instruction
                // does not change the count.
                database.insert(ActivityInstructionTable.tableName, null, instructionCV)
            }
        }
        // One per definition stored, e.g. three definitions where the second insert returns -1
        // give 1, 0 and 1.
        return if (id > 0) 1 else 0
    }
}
