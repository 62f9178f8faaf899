/*
 * Converts achievement instance records between the API JSON model, database Cursor rows and
 * ContentValues; each record carries an achievement id, progress, a deleted flag, an achieved
 * timestamp and a viewed flag. The interface methods delegate to companion functions. The viewed
 * flag is local only: JSON input always sets it to false, and toContentValues writes it only when
 * it is true, so values built from downloaded data never set it back to 0. The achieved timestamp
 * is read through fromSeconds from JSON and through fromMillis from the database.
 */
package velrato.android.features.achievements.domain.model.achievementinstance

import android.content.ContentValues
import android.database.Cursor
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.achievementinstance.jsonmodel.AchievementInstanceJsonModel
import velrato.android.features.achievements.domain.db.achievementinstance.AchievementInstanceTable
import javax.inject.Inject

class AchievementInstanceMapper @Inject
constructor() : Mapper(), Mapper.JsonModelMapper<AchievementInstanceJsonModel, AchievementInstance>, Mapper.ContentValuesMapper<AchievementInstance>, Mapper.CursorMapper<AchievementInstance> {

    override fun toEntities(jsonModels: List<AchievementInstanceJsonModel>): MutableList<AchievementInstance> {
        return jsonModels.map { jsonModel -> fromJsonModel(jsonModel) }.toMutableList()
    }

    override fun toContentValues(entity: AchievementInstance): ContentValues {
        return Companion.toContentValues(entity as AchievementInstance)
    }

    override fun fromCursor(cursor: Cursor): AchievementInstance {
        return Companion.fromCursor(cursor)
    }

    override fun toEntity(jsonModel: AchievementInstanceJsonModel): AchievementInstance {
        return fromJsonModel(jsonModel as AchievementInstanceJsonModel)
    }

    companion object {

        /**
         * Reads the row at the cursor's current position; the stored achieved timestamp is
         * interpreted as milliseconds.
         */
        fun fromCursor(cursor: Cursor): AchievementInstance {
            val achId = CursorHelper.getLong(cursor, AchievementInstanceTable.idColumn)
            val progress = CursorHelper.getInt(cursor, AchievementInstanceTable.progressColumn)
            val deleted = CursorHelper.getBoolean(cursor, AchievementInstanceTable.deletedColumn)
            val timestampInMilliseconds = CursorHelper.getLong(cursor, AchievementInstanceTable.timestampAchievedColumn)
            val timestamp = Timestamp.Factory.fromMillis(timestampInMilliseconds)
            val viewed = CursorHelper.getBoolean(cursor, AchievementInstanceTable.viewedColumn)
            return AchievementInstance(achId, progress, deleted, timestamp, viewed)
        }

        fun fromJsonModel(jsonModel: AchievementInstanceJsonModel): AchievementInstance {
            // The API field goes through fromSeconds, unlike the database column, which fromCursor
            // reads with fromMillis.
            val timestamp = Timestamp.Factory.fromSeconds(jsonModel.timestamp_achieved)
            // The deleted flag uses the rule that 1 means true and any other value means false;
            // viewed starts false for every downloaded instance.
            return AchievementInstance(
                jsonModel.ach_id.toLong(),
                jsonModel.progress,
                jsonModel.deleted == 1,
                timestamp,
                false
            )
        }

        fun toContentValues(achievementInstance: AchievementInstance): ContentValues {
            val values = ContentValues()
            values.put(AchievementInstanceTable.idColumn, achievementInstance.achievementId)
            values.put(AchievementInstanceTable.progressColumn, achievementInstance.progress)
            values.put(AchievementInstanceTable.deletedColumn, if (achievementInstance.deleted) 1 else 0)
            // Fills the timestamp column that fromCursor later reads back through fromMillis.
            SharedHelpers.putMillis(achievementInstance.timestamp, values, AchievementInstanceTable.timestampAchievedColumn)
            // A false flag is left out of the values entirely, so these values never write viewed
            // as 0.
            if (achievementInstance.viewed) {
                values.put(AchievementInstanceTable.viewedColumn, 1)
            }
            return values
        }
    }
}
