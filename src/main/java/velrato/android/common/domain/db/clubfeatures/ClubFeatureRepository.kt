package velrato.android.common.domain.db.clubfeatures

import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.model.club.feature.ClubFeatureMapper
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import velrato.android.common.extensions.mapCursorWith
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository for club feature data
 */
class ClubFeatureRepository @Inject constructor() {
    @Inject
    lateinit var clubFeatureMapper: ClubFeatureMapper

    /**
     * True when at least one club has a row for this feature with enabled = 1, whichever club it
     * is.
     */
    suspend fun featureIsEnabledInAnyClub(clubFeatureOption: ClubFeatureOption): Boolean {
        // The builder is taken from the call as shown, then narrowed by name and enabled flag.
        var query: SqlQueryBuilder = com.google.android.gms.internal.mlkit_vision_common.SharedHelpers.selectAllQuery()
        query = query
            .from(ClubFeatureTable.TABLE_NAME)
            .where(ClubFeatureTable.NAME)
            .whereEquals(clubFeatureOption.name)
            .addAndCondition(ClubFeatureTable.ENABLED)
            .whereEquals(1)

        // This runs on the caller's context, unlike featureIsEnabledInClub, which switches to
        // Dispatchers.IO.
        val cursor = SelectDatabaseOperation(query.build()).executeSuspend()
        return cursor.mapCursorWith(clubFeatureMapper).isNotEmpty()
    }

    /**
     * Returns whether a feature is enabled for a specific clubs
     * @param clubId The ID of the club
     * @param clubFeatureOption The feature of which to check
     * @return True if the feature is enabled for the provided club
     */
    suspend fun featureIsEnabledInClub(clubId: Long, clubFeatureOption: ClubFeatureOption): Boolean = withContext(Dispatchers.IO) {
        // Matches on name, club id and enabled = 1 together, so a disabled or missing row yields
        // false.
        var query = com.google.android.gms.internal.mlkit_vision_common.SharedHelpers.selectAllQuery()
        query = query
            .from(ClubFeatureTable.TABLE_NAME)
            .where(ClubFeatureTable.NAME)
            .whereEquals(clubFeatureOption.name)
            .addAndCondition(ClubFeatureTable.CLUB_ID)
            .whereEquals(clubId)
            .addAndCondition(ClubFeatureTable.ENABLED)
            .whereEquals(1)

        val cursor = SelectDatabaseOperation(query.build()).executeSuspend()
        cursor.mapCursorWith(clubFeatureMapper).any()
    }
}
