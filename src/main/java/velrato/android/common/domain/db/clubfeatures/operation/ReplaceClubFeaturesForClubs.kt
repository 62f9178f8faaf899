/*
 * Deletes and reinserts the feature rows of a club: countItem removes every club_feature row whose
 * club id column matches the club, then inserts one row per feature through the injected mapper
 * and returns how many inserts gave a positive row id.
 */
package velrato.android.common.domain.db.clubfeatures.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.db.clubfeatures.ClubFeatureTable
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.club.feature.ClubFeatureMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent

import javax.inject.Inject

class ReplaceClubFeaturesForClubs(clubs: List<Club>) : AsyncDatabaseListTransaction<Club>(clubs) {

    @Inject lateinit var mapper: ClubFeatureMapper

    init {
        // Injection runs at construction, so the lateinit mapper is set before countItem touches
        // it; reading it earlier would throw.
        DaggerDatabaseComponent.builder().applicationComponent(CommonInjector.applicationComponent).build().injectReplaceClubFeaturesForClubs(this)
    }

    override fun countItem(club: Club): Int {
        // First, delete all club features for that club (even if we add fewer later)
        val tableName = ClubFeatureTable.tableName
        val entityIdColumn = ClubFeatureTable.clubIdColumn
        val clubId = club.id
        database.delete(tableName, buildEntityIdSelection(entityIdColumn, clubId), toLongArgs(clubId))

        var numInsertedRows = 0
        // features must be non-null here, since !! throws NullPointerException otherwise.
        club.features!!.forEach { clubFeature ->
            val rowId = database.insert(ClubFeatureTable.tableName, null, mapper.toContentValues(clubFeature))
            // Only positive row ids count: with three features and one insert returning -1, the
            // result is 2.
            if (rowId > 0) {
                numInsertedRows++
            }
        }

        return numInsertedRows
    }
}
