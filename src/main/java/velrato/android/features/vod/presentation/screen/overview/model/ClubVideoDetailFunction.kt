/*
 * Builds a VideoWorkoutDetailItem from the current row of a cursor over activity definition
 * columns. The class is itself a (Cursor) -> VideoWorkoutDetailItem function, so it can be passed
 * wherever a row mapper is expected.
 */
package velrato.android.features.vod.presentation.screen.overview.model

import android.database.Cursor
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.WeightConverter
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityItemMapper
import java.util.concurrent.TimeUnit

internal class ClubVideoDetailFunction(
    private val interactor: VideoWorkoutRetrieveInteractor
) : (Cursor) -> VideoWorkoutDetailItem {

    override fun invoke(cursor: Cursor): VideoWorkoutDetailItem {
        // The interactor's mapper supplies the image URL, the difficulty and category names, and
        // the calorie calculator holding the active user's weight.
        val mapper = interactor.clubVideoItemMapper
        // A null name throws at the non-null assertion, while a null description or equipment
        // becomes an empty string. Duration divides the stored value by 60 with integer division,
        // so 150 gives 2 minutes. The calorie estimate gets the undivided value.
        return VideoWorkoutDetailItem(
            id = ActivityItemMapper.readDefinitionId(cursor),
            videoId = CursorHelper.getLong(cursor, ActivityDefinitionTable.EXTERNAL_CONTENT_ID_COLUMN),
            thumbUrl = mapper.getImageUrl(cursor),
            highlighted = ActivityItemMapper.readDefinitionFlag(cursor),
            title = CursorHelper.getString(cursor, ActivityDefinitionTable.NAME_COLUMN)!!,
            level = mapper.getDifficultyName(cursor),
            duration = Duration(
                CursorHelper.getLong(cursor, ActivityDefinitionTable.DEFAULT_DURATION_COLUMN) / 60,
                TimeUnit.MINUTES
            ),
            intensity = mapper.calorieCalculator.estimateCalories(
                WeightConverter.toKg(mapper.calorieCalculator.userDetails.activeUserWeight).amount,
                CursorHelper.getFloat(cursor, ActivityDefinitionTable.MET_COLUMN),
                CursorHelper.getInt(cursor, ActivityDefinitionTable.DEFAULT_DURATION_COLUMN),
            ),
            categoryText = mapper.getCategoryName(cursor),
            firstLine = CursorHelper.getString(cursor, ActivityDefinitionTable.DESCRIPTION_COLUMN).orEmpty(),
            secondLine = "",
            thirdLine = CursorHelper.getString(cursor, ActivityDefinitionTable.EQUIPMENT_COLUMN).orEmpty(),
            requiresPro = CursorHelper.getBoolean(cursor, ActivityDefinitionTable.PRO_COLUMN),
        )
    }
}
