/*
 * Builds an Achievement from one joined cursor row. The instance and definition mappers'
 * fromCursor each read their own columns from the same row.
 */
package velrato.android.features.achievements.domain.model.achievement

import android.database.Cursor
import velrato.android.common.data.Mapper
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinitionMapper
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstanceMapper
import javax.inject.Inject

/**
 * Reads an achievement from a row that joins its definition and its instance.
 */
class AchievementMapper @Inject constructor() : Mapper.CursorMapper<Achievement> {

    @Inject
    lateinit var instanceMapper: AchievementInstanceMapper

    @Inject
    lateinit var definitionMapper: AchievementDefinitionMapper

    /**
     * The cursor must already be on a row that holds both the instance's and the definition's
     * columns.
     */
    override fun fromCursor(cursor: Cursor): Achievement =
        Achievement(AchievementInstanceMapper.fromCursor(cursor), AchievementDefinitionMapper.fromCursor(cursor))
}
