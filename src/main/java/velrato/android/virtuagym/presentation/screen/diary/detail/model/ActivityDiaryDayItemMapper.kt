/*
 * Maps one cursor row to an ActivityDiaryDayItem. The activity itself comes from ActivityMapper,
 * and the definition columns go into a DefinitionInfo; both feed ActivityEditableData, built with
 * a default ActivityFlowConfig. The row's thumbnail, subtitle and expanded state depend on the
 * user's gender, the definition type and the current display density. All dependencies are
 * lateinit fields with no injection annotation, so the owner must set every one of them before
 * fromCursor is called.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.model

import velrato.android.ui.activity.domain.model.activity.ExternalOriginResources
import android.database.Cursor
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.activity_core.domain.model.activitydefinition.Type
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.DisplayDensity
import velrato.android.ui.activity.presentation.screen.settings.training.model.TrainingSettingsDisplayDensityInteractor

/**
 * Builds a diary day row from one row of ActivityDiaryDayItemRepository's query: the activity
 * columns, the selected definition columns and the aliased plan instance ids.
 */
class ActivityDiaryDayItemMapper : Mapper.CursorMapper<ActivityDiaryDayItem> {

    lateinit var resourceRetriever: ResourceRetriever
    lateinit var userDetails: UserDetails
    lateinit var durationFormatter: DurationFormatter
    lateinit var activityMapper: ActivityMapper
    lateinit var trainingSettingsDisplayDensityInteractor: TrainingSettingsDisplayDensityInteractor
    lateinit var clubFeatures: ClubFeatures

    override fun fromCursor(cursor: Cursor): ActivityDiaryDayItem {
        // The activity columns are read first; the rest of the method reads further columns from
        // the same row, so the cursor must already be positioned on it.
        val activity = activityMapper.fromCursor(cursor)

        // Women see the female thumbnail when the definition has one.
        val femaleThumb = CursorHelper.getString(cursor, ActivityDefinitionTable.THUMBNAIL_FEMALE_COLUMN)
        // For example, a female user whose definition has a null or empty female thumbnail falls
        // back to THUMBNAIL_COLUMN, as users of every other gender do.
        val thumb = if (userDetails.profileGender == Gender.FEMALE && !femaleThumb.isNullOrEmpty()) {
            femaleThumb
        } else {
            CursorHelper.getString(cursor, ActivityDefinitionTable.THUMBNAIL_COLUMN)
        }
        // A null definition name is stored as an empty string, so the row's title is never null.
        val definitionInfo = ActivityEditableData.DefinitionInfo(
            remoteId = CursorHelper.getLong(cursor, ActivityDefinitionTable.ID_COLUMN),
            name = CursorHelper.getString(cursor, ActivityDefinitionTable.NAME_COLUMN) ?: "",
            type = Type.fromId(CursorHelper.getInt(cursor, ActivityDefinitionTable.ACTIVITY_TYPE_COLUMN)),
            difficulty = Difficulty.fromInt(CursorHelper.getInt(cursor, ActivityDefinitionTable.DIFFICULTY_COLUMN)),
            isProOnly = CursorHelper.getBoolean(cursor, ActivityDefinitionTable.PRO_COLUMN),
            usesWeights = CursorHelper.getBoolean(cursor, ActivityDefinitionTable.USES_WEIGHTS_COLUMN),
            hasDistance = CursorHelper.getBoolean(cursor, ActivityDefinitionTable.HAS_DISTANCE_COLUMN),
            selectedAvatarThumb = thumb,
            readOnly = CursorHelper.getBoolean(cursor, ActivityDefinitionTable.READ_ONLY_COLUMN),
            met = CursorHelper.getFloat(cursor, ActivityDefinitionTable.MET_COLUMN),
            clubId = CursorHelper.getLong(cursor, ActivityDefinitionTable.CLUB_ID_COLUMN)
        )
        // The editable data is built with a fresh default flow config, so no screen-specific flow
        // settings reach the row.
        val editableData = ActivityEditableData.fromActivity(ActivityFlowConfig.Builder().build(), activity, definitionInfo)

        // Cardio rows show their duration; other rows show the equipment they need.
        val subtitle = if (definitionInfo.type == Type.CARDIO) {
            // A cardio definition gets the compact formatted duration of the activity; any other
            // type gets its equipment text, or an empty string when that column is null.
            durationFormatter.formatCompact(activity.duration)
        } else {
            CursorHelper.getString(cursor, ActivityDefinitionTable.EQUIPMENT_COLUMN) ?: ""
        }
        // Read once, so isExpanded and displayDensity below agree for this row.
        val displayDensity = trainingSettingsDisplayDensityInteractor.displayDensity

        // Missing values get defaults: localId 0, an empty description, and timestamp 0 when the
        // activity has no planned time.
        return ActivityDiaryDayItem(
            localId = activity.localId ?: 0L,
            activityId = definitionInfo.remoteId,
            title = definitionInfo.name,
            subtitle = subtitle,
            description = activity.personalNote ?: "",
            // Activities that came from an external source are recorded and can't be edited.
            isRecorded = activity.hasExternalOrigin,
            // The row shows this drawable as the external source's icon (none for own activities).
            sortOrder = activity.externalOrigin?.let { ExternalOriginResources.getIconResource(it) },
            isExpanded = displayDensity == DisplayDensity.ADVANCED,
            isDone = activity.isDone,
            isPrimary = false,
            iconRes = null,
            activity = activity,
            firstPlanInstanceId = CursorHelper.getLong(cursor, "plan_instance_local_id"),
            secondPlanInstanceId = CursorHelper.getLong(cursor, "plan_instance_remote_id"),
            timestamp = activity.plannedFor?.toMillis() ?: 0L,
            editableData = editableData,
            displayDensity = displayDensity
        )
    }
}
