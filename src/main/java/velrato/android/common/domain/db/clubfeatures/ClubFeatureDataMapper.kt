/*
 * Produces one aggregate SQL column expression per club feature, for callers that assemble the
 * feature query.
 */
package velrato.android.common.domain.db.clubfeatures

import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import javax.inject.Inject

/**
 * Builds the club feature columns of the query that tells which features any of the user's clubs
 * has enabled.
 */
class ClubFeatureDataMapper @Inject constructor() {

    /**
     * Example: for an option named X, rows of X with enabled 0 and 1 give max(0, 1) = 1, and rows
     * of other features count as 0; the option name is written straight into the SQL text.
     */
    companion object {
        /**
         * A column, named after the feature (its enum name), that is 1 when any club has the feature enabled
         * (rows of the club_feature table) and 0 when none has.
         */
        @JvmStatic
        fun columnName(option: ClubFeatureOption): String =
            "max(case when ${ClubFeatureTable.NAME} = '${option.name}' then ${ClubFeatureTable.ENABLED} else 0 end) as ${option.name}"
    }
}
