/*
 * Turns one row of a video-on-demand activity query into a DiaryVideoWorkoutItem. Columns are read
 * by name, so the query must supply name, thumb_url and remote_id. It must also supply the
 * activity table's timestamp, done, kcal, duration and id columns, plus the interactor's name
 * alias column. The mapper keeps no state between rows, so one instance can map a whole cursor.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import android.database.Cursor

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.Duration
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType

import java.util.concurrent.TimeUnit

/**
 * Maps one cursor row to a VOD diary item; isCompleted and isNewAdded come from the caller and are
 * the same for every row it maps.
 */
internal class VodDiaryVideoWorkoutItemMapper(
    val interactor: DiaryVideoWorkoutItemInteractor,
    val isCompleted: Boolean,
    val isNewAdded: Boolean
) : Function1<Cursor, DiaryVideoWorkoutItem> {

    /**
     * The cursor must already sit on the row to map; this reads that row and does not move the
     * cursor.
     */
    override fun invoke(cursor: Cursor): DiaryVideoWorkoutItem {
        // Falls back to the interactor's name column when the regular name is missing or empty.
        var itemName = CursorHelper.getString(cursor, "name")
        if (itemName.isNullOrEmpty()) {
            // Also runs when the name is an empty string, not just null.
            itemName = CursorHelper.getString(cursor, interactor.activityNameAlias)
        }
        // Every item made here is a VOD_VIDEO, whatever the row holds.
        val contentType = VideoWorkoutContentType.VOD_VIDEO
        // The stored value is read as epoch milliseconds.
        val timestamp = Timestamp.Factory.fromMillis(CursorHelper.getLong(cursor, ActivityTable.timestampColumn))
        val thumbUrl = CursorHelper.getString(cursor, "thumb_url")
        // isDone comes from each row, unlike isCompleted, which the caller fixes for all rows.
        val isDone = CursorHelper.getBoolean(cursor, ActivityTable.doneColumn)
        val kcal = CursorHelper.getInt(cursor, ActivityTable.kcalColumn)
        val workoutDuration = CursorHelper.getLong(cursor, ActivityTable.durationColumn)
        // The duration column holds seconds, so a value of 90 becomes 90 seconds.
        val duration = Duration(workoutDuration, TimeUnit.SECONDS)
        val remoteId = CursorHelper.getLong(cursor, "remote_id")
        val localId = CursorHelper.getLong(cursor, ActivityTable.idColumn)
        // Throws if both name columns are null, because itemName is forced non-null here.
        return DiaryVideoWorkoutItem(
            contentType,
            isCompleted,
            timestamp,
            thumbUrl,
            itemName!!,
            isDone,
            kcal,
            duration,
            remoteId,
            localId,
            isNewAdded
        )
    }
}
