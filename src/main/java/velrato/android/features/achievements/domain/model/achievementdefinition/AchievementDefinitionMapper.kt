/*
 * Converts achievement definitions between three forms: the API JSON model, database rows read
 * through a Cursor, and ContentValues for writing rows. The instance methods required by the
 * Mapper interfaces delegate to companion functions, so callers can also convert without an
 * injected mapper. On download, data flows from JSON to entity to ContentValues. On reads, it
 * flows from Cursor to entity. Both directions use the same AchievementDefinitionTable column
 * names. The nullable type and achievedMessage pass through unchanged, while a missing JSON hint
 * becomes an empty string.
 */
package velrato.android.features.achievements.domain.model.achievementdefinition

import android.content.ContentValues
import android.database.Cursor
import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.api.achievementdefinition.jsonmodel.AchievementDefinitionJsonModel
import velrato.android.features.achievements.domain.db.achievementdefinition.AchievementDefinitionTable
import javax.inject.Inject

/**
 * Maps from and to AchievementDefinition.
 */
class AchievementDefinitionMapper @Inject
constructor() : Mapper(), Mapper.ContentValuesMapper<AchievementDefinition>, Mapper.JsonModelMapper<AchievementDefinitionJsonModel, AchievementDefinition>, Mapper.CursorMapper<AchievementDefinition> {

    override fun toContentValues(entity: AchievementDefinition): ContentValues {
        return Companion.toContentValues(entity as AchievementDefinition)
    }

    // Converts each JSON model in order through fromJsonModel; an empty input list yields an empty
    // mutable list.
    override fun toEntities(jsonModels: List<AchievementDefinitionJsonModel>): MutableList<AchievementDefinition> {
        return jsonModels.map { jsonModel -> fromJsonModel(jsonModel) }.toMutableList()
    }

    override fun fromCursor(cursor: Cursor): AchievementDefinition {
        return Companion.fromCursor(cursor)
    }

    override fun toEntity(jsonModel: AchievementDefinitionJsonModel): AchievementDefinition {
        return fromJsonModel(jsonModel as AchievementDefinitionJsonModel)
    }

    companion object {

        /**
         * Reads the row at the cursor's current position; this function never moves the cursor, so
         * the caller must position it first.
         */
        fun fromCursor(cursor: Cursor): AchievementDefinition {
            val achievementId = CursorHelper.getLong(cursor, AchievementDefinitionTable.idColumn)
            // The !! makes a null name, urlId, thumb or hint from the helper throw
            // NullPointerException, so those columns must hold values; type and achievedMessage
            // are the only nullable reads.
            val name = CursorHelper.getString(cursor, AchievementDefinitionTable.nameColumn)!!
            val urlId = CursorHelper.getString(cursor, AchievementDefinitionTable.urlIdColumn)!!
            val thumb = CursorHelper.getString(cursor, AchievementDefinitionTable.thumbColumn)!!
            val hidden = CursorHelper.getBoolean(cursor, AchievementDefinitionTable.hiddenColumn)
            val points = CursorHelper.getInt(cursor, AchievementDefinitionTable.pointsColumn)
            val type = CursorHelper.getString(cursor, AchievementDefinitionTable.typeColumn)
            val achievedMessage = CursorHelper.getString(cursor, AchievementDefinitionTable.achievedMessageColumn)
            val hint = CursorHelper.getString(cursor, AchievementDefinitionTable.hintColumn)!!

            return AchievementDefinition(
                achievementId,
                name,
                urlId,
                thumb,
                hidden,
                points,
                type,
                achievedMessage,
                hint
            )
        }

        fun fromJsonModel(jsonModel: AchievementDefinitionJsonModel): AchievementDefinition {
            // The JSON hidden field is an integer flag: 1 gives true, and any other value, such as
            // 0 or 2, gives false. The id is widened to Long. A null hint becomes an empty string,
            // so rows written from this entity pass the non-null hint read in fromCursor.
            return AchievementDefinition(
                jsonModel.id.toLong(),
                jsonModel.name,
                jsonModel.url_id,
                jsonModel.thumb,
                jsonModel.hidden == 1,
                jsonModel.points,
                jsonModel.type,
                jsonModel.achieved_message,
                jsonModel.hint ?: ""
            )
        }

        /**
         * Writes all nine columns, including the API id, so one set of values fully describes a
         * definition row; a null type or achievedMessage is stored as SQL NULL.
         */
        fun toContentValues(achievementDefinition: AchievementDefinition): ContentValues {
            val values = ContentValues()
            values.put(AchievementDefinitionTable.idColumn, achievementDefinition.achievementId)
            values.put(AchievementDefinitionTable.achievedMessageColumn, achievementDefinition.achievedMessage)
            // The boolean is stored as 1 or 0, the same encoding that fromJsonModel reads from the
            // API.
            values.put(AchievementDefinitionTable.hiddenColumn, if (achievementDefinition.hidden) 1 else 0)
            values.put(AchievementDefinitionTable.nameColumn, achievementDefinition.name)
            values.put(AchievementDefinitionTable.urlIdColumn, achievementDefinition.urlId)
            values.put(AchievementDefinitionTable.thumbColumn, achievementDefinition.thumb)
            values.put(AchievementDefinitionTable.pointsColumn, achievementDefinition.points)
            values.put(AchievementDefinitionTable.typeColumn, achievementDefinition.type)
            values.put(AchievementDefinitionTable.hintColumn, achievementDefinition.hint)
            return values
        }
    }
}
