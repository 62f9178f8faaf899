/*
 * Turns a cursor row that joins activity and activity definition columns into strings for list
 * items. Instance methods depend on injected resources, user details and a duration formatter, so
 * injection must finish before they are called. Companion readers pull single raw columns without
 * injection. describeSets branches on the definition type column to build a reps, seconds or
 * duration summary.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem

import android.database.Cursor
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.domain.model.avatartype.AvatarType
import velrato.android.common.domain.util.BitFiddling
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject

open class ActivityItemMapper @Inject constructor() : Mapper() {

    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var durationFormatter: DurationFormatter

    /**
     * The !! throws a NullPointerException when the name column is null.
     */
    fun readActivityDefinitionLabel(cursor: Cursor) =
        CursorHelper.getString(cursor, ActivityDefinitionTable.NAME_COLUMN)!!

    /**
     * Type 1 summarises per-set reps or seconds, and type 0 formats the duration. Any other type
     * gives an empty string.
     */
    open fun describeSets(cursor: Cursor): String {
        val description = StringBuilder()
        when (readDefinitionType(cursor)) {
            // set based: reps or seconds per set
            1 -> {
                // Set types other than REPS and SECONDS leave the description empty.
                val setType = SetType.fromId(CursorHelper.getInt(cursor, ActivityTable.setTypeColumn))
                if (setType == SetType.REPS) {
                    // Reps are stored as a blob and decoded into one int per set.
                    val repsPerSet = BitFiddling.bytesToInts(
                        CursorHelper.getBlob(cursor, ActivityTable.repsColumn)
                    )
                    // More than five sets collapse to a count, so 6 sets give the sets plural with
                    // 6. Five or fewer list every value, each followed by a space, which leaves a
                    // trailing space.
                    if (repsPerSet.size > 5) {
                        description.append(resourceRetriever.getQuantityString(R.plurals.sets, repsPerSet.size, repsPerSet.size))
                    } else {
                        repsPerSet.forEach { reps ->
                            description.append(resourceRetriever.getString(R.string.reps, reps))
                            description.append(' ')
                        }
                    }
                } else if (setType == SetType.SECONDS) {
                    val secondsInSets = CursorHelper.getIntArray(cursor, ActivityTable.secondsInSetsColumn)
                    if (secondsInSets.size > 5) {
                        description.append(resourceRetriever.getQuantityString(R.plurals.sets, secondsInSets.size, secondsInSets.size))
                    } else {
                        // Seconds values 30 and 45 give "30s 45s " with a trailing space.
                        secondsInSets.forEach { seconds ->
                            description.append(seconds)
                            description.append("s ")
                        }
                    }
                }
            }
            // duration based
            0 -> {
                // The duration column is read as a count of seconds.
                val duration = Duration(
                    CursorHelper.getLong(cursor, ActivityTable.durationColumn),
                    TimeUnit.SECONDS
                )
                val formattedDuration = durationFormatter.formatWithSeconds(
                    duration,
                    DurationFormatter.DurationFormat.VERY_SHORT
                )
                description.append(formattedDuration)
            }

        }

        return description.toString()
    }

    /**
     * Chooses between the two thumbnail columns. The female one wins when it is non-empty and
     * either the avatar is female or the default is null or empty. For example, a male avatar with
     * an empty default and a non-empty female value still gets the female value. If both are null,
     * the !! throws.
     */
    fun getGenderedName(cursor: Cursor): String {
        val genderedStringsEnabled = userDetails.avatarType == AvatarType.FEMALE
        val name = CursorHelper.getString(cursor, ActivityDefinitionTable.THUMBNAIL_COLUMN)
        val femaleName = CursorHelper.getString(cursor, ActivityDefinitionTable.THUMBNAIL_FEMALE_COLUMN)
        return if (!femaleName.isNullOrEmpty() && (genderedStringsEnabled || name.isNullOrEmpty())) {
            femaleName
        } else {
            name!!
        }
    }

    companion object {
        fun readDefinitionId(cursor: Cursor): Long =
            CursorHelper.getLong(cursor, ActivityDefinitionTable.ID_COLUMN)

        fun readActivityId(cursor: Cursor): Long =
            CursorHelper.getLong(cursor, ActivityTable.idColumn)

        /**
         * Reads the equipment column, which can be null.
         */
        fun readDefinitionName(cursor: Cursor): String? =
            CursorHelper.getString(cursor, ActivityDefinitionTable.EQUIPMENT_COLUMN)

        fun readDefinitionType(cursor: Cursor): Int =
            CursorHelper.getInt(cursor, ActivityDefinitionTable.ACTIVITY_TYPE_COLUMN)

        /**
         * Reads the pro column as a boolean.
         */
        fun readDefinitionFlag(cursor: Cursor): Boolean =
        CursorHelper.getBoolean(cursor, ActivityDefinitionTable.PRO_COLUMN)
    }
}
