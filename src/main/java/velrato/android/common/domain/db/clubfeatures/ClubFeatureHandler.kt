/*
 * Acts as an Rx mapping function whose behaviour is fixed by type. Type 0 saves a set of feature
 * names to the app preferences and yields Unit. Any other type reads the first row of a cursor,
 * yields the names of the columns holding a value above zero, and closes the cursor.
 */
package velrato.android.common.domain.db.clubfeatures

import android.database.Cursor
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.db.CursorHelper
import rx.functions.Func1

/**
 * Type 0 stores the given set of enabled features, any other type reads the enabled features from a cursor
 */
class ClubFeatureHandler(
    val clubFeatureDataMapper: ClubFeatureDataMapper,
    val type: Int
) : Func1<Any, Any> {
    /**
     * A value of the wrong kind fails at its cast with ClassCastException; for type 0 only the Set
     * itself is checked, not its element type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun call(value: Any): Any {
        when (type) {
            0 -> {
                val features = value as Set<String>
                VelratoAppBase.prefs.putStringSet("club_features_enabled_by_any_club", features)
                return Unit
            }
            else -> {
                val cursor = value as Cursor
                // For an empty cursor the column range below is empty, so the result is an empty
                // set.
                val hasRow = cursor.moveToFirst()

                val features = mutableSetOf<String>()

                (0 until if (hasRow) cursor.columnCount else 0).forEach {
                    val columnName = cursor.getColumnName(it)
                    // Each column name is taken as a feature name; for example, a first row with
                    // a=1 and b=0 yields {a}.
                    val enabled = CursorHelper.getInt(cursor, columnName) > 0

                    if (enabled) {
                        features.add(columnName)
                    }
                }

                // Closed here, so the caller must not read this cursor afterwards.
                cursor.close()

                return features
            }
        }
    }
}
