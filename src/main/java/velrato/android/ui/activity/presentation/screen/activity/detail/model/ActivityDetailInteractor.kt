/*
 * Loads everything the activity detail screen needs in one suspend call and returns it as a
 * Result. It finds the stored activity when an id is given, then its definition and that
 * definition's instructions, then builds the editable data and the equipment list; each step needs
 * the one before it. The repositories and the factory are field-injected and must be set before
 * loadDetail runs.
 */
package velrato.android.ui.activity.presentation.screen.activity.detail.model

import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.db.activityinstruction.ActivityInstructionRepository
import velrato.android.activity_core.domain.model.activity.ActivityFactory
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activitydefinition.ActivityEquipmentMapper
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailEquipmentItem
import javax.inject.Inject

/**
 * Loads what the activity detail and player pages show: the editable data of a stored activity
 * (or of a new one of the definition), the definition with its instructions, and its equipment.
 */
class ActivityDetailInteractor @Inject constructor() {

    @Inject lateinit var activityRepository: ActivityRepository
    @Inject lateinit var activityDefinitionRepository: ActivityDefinitionRepository
    @Inject lateinit var activityInstructionRepository: ActivityInstructionRepository
    @Inject lateinit var activityEquipmentMapper: ActivityEquipmentMapper
    @Inject lateinit var activityFactory: ActivityFactory

    /**
     * Built only when both the activity and its definition were found.
     */
    class Result(
        val editableData: ActivityEditableData,
        val definition: ActivityDefinition,
        val equipment: List<ActivityDetailEquipmentItem>
    )

    /**
     * A local id above 0 loads that activity and its own definition; otherwise a new activity of
     * the definition with the given remote id is made for the flow's day. Null when the activity or
     * the definition can't be found.
     */
    suspend fun loadDetail(localId: Long, remoteId: Long, flowConfig: ActivityFlowConfig): Result? {
        /**
         * A local id of 0 or below skips the lookup. A positive id that is not found ends the load
         * with null instead of falling back to a new activity.
         */
        val storedActivity = if (localId > 0) activityRepository.findByLocalIdAsync(localId) ?: return null else null
        /**
         * The stored activity's own definition id wins over remoteId: localId 5 stored with
         * definition 12 loads definition 12 even when remoteId is 40. An exception from the lookup
         * and a null result both end in null.
         */
        val definition = runCatching {
            activityDefinitionRepository.findByRemoteIdAsync(storedActivity?.definitionRemoteId ?: remoteId)
        }.getOrNull() ?: return null
        /**
         * Instructions are looked up by the definition's remote id and set on the definition
         * before it is used below.
         */
        definition.instructions = activityInstructionRepository.findByActivityDefinitionAsync(definition.remoteId)

        /**
         * A new activity is made for the flow's lastUpdated day, or for now when that is null,
         * with the active user's weight.
         */
        val activity = storedActivity ?: activityFactory.createCopyForDay(
            null,
            definition,
            0,
            flowConfig.lastUpdated ?: Timestamp.Factory.now(),
            activityFactory.userDetails.getActiveUserWeight()
        )
        val editableData = ActivityEditableData.fromActivity(
            flowConfig,
            activity,
            ActivityEditableData.DefinitionInfo.fromDefinition(definition)
        )
        /**
         * The equipment keys are joined into one comma string, so [a, b] becomes "a,b"; null keys
         * are passed on as null.
         */
        val equipment = ActivityEquipmentMapper.parseEquipmentList(definition.equipment, definition.equipmentKeys?.joinToString(","))
            .map { ActivityDetailEquipmentItem(it.technicalName, it.name) }
        return Result(editableData, definition, equipment)
    }
}
