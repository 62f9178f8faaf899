/*
 * Converts club feature flags to and from rows of ClubFeatureTable. Rows store the option's enum
 * constant name rather than its key, so fromCursor matches that name against ClubFeatureOption
 * values. A name with no match is logged and rethrown as InvalidCursorException. ClubFeatureList
 * collects the features of a single club id.
 */
package velrato.android.common.domain.model.club.feature

import android.content.ContentValues
import android.database.Cursor
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.InvalidCursorException
import velrato.android.common.domain.db.clubfeatures.ClubFeatureTable
import velrato.android.logging.Logger
import javax.inject.Inject

class ClubFeatureMapper @Inject constructor() : Mapper(), Mapper.CursorMapper<ClubFeature>, Mapper.ContentValuesMapper<ClubFeature> {

    /** The row fromCursor reads back: the option's constant name, the club and the flag. */
    override fun toContentValues(entity: ClubFeature): ContentValues = ContentValues().apply {
        put(ClubFeatureTable.clubIdColumn, entity.clubId)
        put(ClubFeatureTable.nameColumn, entity.featureOption.name)
        put(ClubFeatureTable.enabledColumn, entity.enabled)
    }

    override fun fromCursor(cursor: Cursor): ClubFeature {
        try {
            // A NULL name column throws a NullPointerException, which the catch below does not
            // handle, so it is neither logged nor wrapped.
            val featureName = CursorHelper.getString(cursor, ClubFeatureTable.nameColumn)!!
            var clubFeatureOption: ClubFeatureOption? = null
            // Linear search by constant name: a stored "CHECKIN" matches, but the key
            // "enable_checkin" does not.
            for (option in ClubFeatureOption.values()) {
                if (option.name == featureName) {
                    clubFeatureOption = option
                    break
                }
            }

            clubFeatureOption ?: throw ClubFeatureOption.UnknownClubFeatureOption()

            val clubId = CursorHelper.getLong(cursor, ClubFeatureTable.clubIdColumn)
            val enabled = CursorHelper.getBoolean(cursor, ClubFeatureTable.enabledColumn)
            return ClubFeature(clubFeatureOption, clubId, enabled)
        } catch (exception: ClubFeatureOption.UnknownClubFeatureOption) {
            Logger.recordException(exception)
            throw InvalidCursorException(exception)
        }
    }

    /**
     * addFeature always uses this list's club id, but the inherited add still accepts features
     * that belong to any club.
     */
    class ClubFeatureList constructor(val clubId: Long) : ArrayList<ClubFeature>() {
        fun addFeature(option: ClubFeatureOption, enabled: Boolean) {
            add(ClubFeature(option, clubId.toLong(), enabled))
        }
    }
}
