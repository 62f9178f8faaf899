/*
 * Two stages used by DownloadClubs after the clubs are fetched. Stage 0 takes the fetched club
 * list and updates the stored club settings. It then writes the clubs, the club features and,
 * outside the food tracker app, the subscribed content, zipping these writes into one Single that
 * emits 0. Stage 1 ignores its input and reads the stored club feature columns together with a
 * count of fitness clubs, passing the row through two ClubFeatureHandler mappings.
 */
package velrato.android.common.domain.sync.task.club

import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.domain.db.club.ClubTable
import velrato.android.common.domain.db.clubfeatures.ClubFeatureDataMapper
import velrato.android.common.domain.db.clubfeatures.ClubFeatureHandler
import velrato.android.common.domain.db.clubfeatures.ClubFeatureTable
import velrato.android.common.domain.db.clubfeatures.operation.ReplaceClubFeaturesForClubs
import velrato.android.common.domain.db.clubsubscribedcontent.operation.ReplaceSubscribedContentForClubs
import velrato.android.common.domain.db.club.operation.ReplaceClubs
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import rx.Single
import rx.functions.Func1
import rx.functions.FuncN

/**
 * Used in flatMap calls in DownloadClubs.
 */
class ClubsDownloadStep(private val downloadClubs: DownloadClubs,
                        private val kind: Int) : Func1<Any, Single<*>> {

    override fun call(t: Any): Single<*> {
        when (kind) {
            0 -> {
                // Unchecked cast: the stage 0 input must be the list from IClubRequester.getClubs,
                // as wired in DownloadClubs.
                val clubs = t as List<Club>

                downloadClubs.clubDataMapper.updateStoredClubSettings(clubs)

                // Both slots are filled just below, so filterNotNull keeps two Singles, and the
                // subscribed content write makes a third.
                val querySingles = arrayOfNulls<Single<*>>(2)
                querySingles[0] = ReplaceClubs(clubs.toMutableList()).toSingle()
                querySingles[1] = ReplaceClubFeaturesForClubs(clubs).toSingle()

                val allSingles = querySingles.asList().filterNotNull().toMutableList()
                if (!downloadClubs.userDetails.isFoodTrackerApp) {
                    allSingles.add(ReplaceSubscribedContentForClubs(clubs).toSingle())
                }

                // zip emits 0 only after every write has succeeded, and an error from any write
                // fails the whole stage.
                return Single.zip(allSingles, FuncN { 0 })
            }
            else -> {}
        }

        // Get all previously known club features
        val clubFeatureDataMapper = downloadClubs.clubFeatureDataMapper

        // Any kind other than 0 ends up here, with t ignored. The subquery counts club rows whose
        // IS_NONFITNESS is 0 and adds that count to every selected row as amount_of_fitness_clubs.
        return SelectDatabaseOperation(SqlQueryBuilder().select(ClubFeatureDataMapper.columnName(ClubFeatureOption.HABITS),
                ClubFeatureDataMapper.columnName(ClubFeatureOption.PROGRESS_TRACKER),
                ClubFeatureDataMapper.columnName(ClubFeatureOption.SCHEDULE),
                ClubFeatureDataMapper.columnName(ClubFeatureOption.ACTIVITY_CALENDAR),
                ClubFeatureDataMapper.columnName(ClubFeatureOption.NUTRITION),
                ClubFeatureDataMapper.columnName(ClubFeatureOption.FITNESS_ON_DEMAND),
                ClubFeatureDataMapper.columnName(ClubFeatureOption.ACTIVITY_RPE),
                "(select count(*) from " + ClubTable.TABLE_NAME
                        + " where " + ClubTable.TABLE_NAME + "."
                        + ClubTable.IS_NONFITNESS + " = 0) as amount_of_fitness_clubs")
                .from(ClubFeatureTable.tableName)
                .build()).toSingle()
                .map(ClubFeatureHandler(clubFeatureDataMapper, 1))
                .map(ClubFeatureHandler(clubFeatureDataMapper, 0))
    }
}
