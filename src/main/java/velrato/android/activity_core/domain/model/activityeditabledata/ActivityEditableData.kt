/*
 * Builds and holds an editable, serializable snapshot of one activity, combining its stored
 * identity, a trimmed copy of its definition, the flow config and mutable fields for sets and
 * metrics. fromActivity copies an Activity and a DefinitionInfo into this form, and may mark the
 * passed flow config with a read-only message. The sets list and the var fields are edited in
 * place after construction. The companion copy function makes a new instance that shares every
 * value except the sets list.
 */
package velrato.android.activity_core.domain.model.activityeditabledata

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityRpe
import velrato.android.activity_core.domain.model.activity.ExternalOrigin
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activitydefinition.Type
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.Energy
import velrato.android.common.data.unit.EnergyUnit
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.io.Serializable

/**
 * Java serialization fails at runtime with NotSerializableException if any referenced value, such
 * as a set or the flow config, is not itself serializable.
 */
data class ActivityEditableData(
    val activity: ActivityInfo,
    val definitionInfo: DefinitionInfo,
    val flowConfig: ActivityFlowConfig,

    val sets: MutableList<StrengthSet>,
    var setType: SetType,
    var duration: Duration,
    var restPeriodAfterExercise: Int?,
    var distance: Distance,
    var speed: Speed,
    var kcal: Energy?,
    var workoutNote: String?,
    var personalNote: String?,
    var isDone: Boolean,
    var rpe: ActivityRpe?
) : Serializable {

    /**
     * Data class containing general information about the stored activity.
     */
    data class ActivityInfo(
        val activityLocalId: Long?,
        val externalOrigin: ExternalOrigin?,
        val externalActivityId: String?,
        val plannedFor: Timestamp?
    ) : Serializable

    /**
     * Data class containing general information about the stored activity definition.
     */
    data class DefinitionInfo(
        val remoteId: Long,
        val name: String,
        val type: Type,
        val difficulty: Difficulty,
        val isProOnly: Boolean,
        val usesWeights: Boolean,
        val hasDistance: Boolean,
        val selectedAvatarThumb: String?,
        val readOnly: Boolean,
        val met: Float,
        val clubId: Long
    ) : Serializable {
        /**
         * Both type checks are computed on first read and then cached, which stays correct because
         * type is a val.
         */
        val isTypeCardio: Boolean by lazy {
            type == Type.CARDIO
        }

        val isTypeStrength: Boolean by lazy {
            type == Type.STRENGTH
        }

        /** Strength activities have no calorie input, so their calories are always calculated. */
        fun requiresCalorieRecalculation(): Boolean = isTypeStrength

        companion object {
            /**
             * A null clubId becomes 0L, so a missing club and a club id of 0 look the same
             * afterwards.
             */
            fun fromDefinition(definition: ActivityDefinition) = DefinitionInfo(
                remoteId = definition.remoteId,
                name = definition.name,
                type = definition.type,
                difficulty = definition.difficulty,
                isProOnly = definition.isProOnly,
                usesWeights = definition.usesWeights,
                hasDistance = definition.hasDistance,
                selectedAvatarThumb = definition.thumbId,
                readOnly = definition.readOnly,
                met = definition.met,
                clubId = definition.clubId ?: 0L
            )
        }
    }

    /**
     * This is evaluated once at construction, so a later change to flowConfig.isVisible does not
     * update it. Only a new instance, such as one from copy or fromActivity, evaluates it again.
     */
    val canEditSets: Boolean = flowConfig.isVisible && definitionInfo.usesWeights

    fun hasValidSets(): Boolean {
        // A definition without weights never reports valid sets, even when the list has entries.
        if (!definitionInfo.usesWeights) {
            return false
        }

        // This returns true when at least one set has a non-zero weight, and false when the sets
        // list is empty, because any() is false for no elements.
        val hasAnyValidWeights = sets.any {
            // For weights 0f and 0f the result is false, and for 0f and 12.5f it is true.
            it.weight.value != 0f
        }
        return hasAnyValidWeights
    }


    companion object {
        /**
         * Unlike the data class's generated copy, this one is called on the companion and replaces
         * only the sets. The activity info, definition info, flow config, distance and speed
         * objects are the same references as in the original.
         */
        fun copy(editableData: ActivityEditableData, sets: ArrayList<StrengthSet>): ActivityEditableData {
            return ActivityEditableData(
                activity = editableData.activity,
                definitionInfo = editableData.definitionInfo,
                flowConfig = editableData.flowConfig,
                sets = sets,
                setType = editableData.setType,
                duration = editableData.duration,
                restPeriodAfterExercise = editableData.restPeriodAfterExercise,
                distance = editableData.distance,
                speed = editableData.speed,
                kcal = editableData.kcal,
                workoutNote = editableData.workoutNote,
                personalNote = editableData.personalNote,
                isDone = editableData.isDone,
                rpe = editableData.rpe
            )
        }

        /**
         * The passed flowConfig is changed in place through apply, so the caller sees the new
         * isSelected and position. The sets are copied into a new list, so adding or removing sets
         * leaves activity.sets unchanged, but the set objects themselves are shared. kcal is
         * always wrapped in a KCAL Energy here, so it is never null on this path.
         */
        fun fromActivity(
            flowConfig: ActivityFlowConfig,
            activity: Activity,
            definitionInfo: DefinitionInfo
        ) = ActivityEditableData(
            flowConfig = flowConfig.apply {
                // Unless already set, mark the activity as read-only when its definition is read-only
                // or when it comes from an external source, together with the matching message.
                if (!isSelected) {
                    if (definitionInfo.readOnly) {
                        isSelected = true
                        position = R.string.activity_read_only_message_definition
                    }
                    // This check runs after the definition check, so when both apply, the
                    // external-source message overwrites the definition message.
                    if (activity.externalOrigin != null) {
                        isSelected = true
                        position = R.string.activity_read_only_message_external_source
                    }
                }
            },
            activity = ActivityInfo(
                activityLocalId = activity.localId,
                externalOrigin = activity.externalOrigin,
                externalActivityId = activity.externalActivityId,
                plannedFor = activity.plannedFor
            ),
            definitionInfo = definitionInfo,
            sets = activity.sets.toMutableList(),
            setType = activity.setType,
            duration = activity.duration,
            restPeriodAfterExercise = activity.restPeriodAfterExercise,
            distance = activity.distance,
            speed = activity.speed,
            kcal = Energy(activity.kcal, EnergyUnit.KCAL),
            workoutNote = activity.workoutNote,
            personalNote = activity.personalNote,
            isDone = activity.isDone,
            rpe = activity.rpe
        )
    }
}
