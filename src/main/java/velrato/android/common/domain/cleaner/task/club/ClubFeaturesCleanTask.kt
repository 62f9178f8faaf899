/*
 * Clears stored club features by deleting every club feature record and then removing each
 * preference whose key starts with "feature.".
 */
package velrato.android.common.domain.cleaner.task.club

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.common.domain.db.clubfeatures.ClubFeatureDataMapper
import velrato.android.common.domain.db.clubfeatures.operation.DeleteAllClubFeatures
import javax.inject.Inject

class ClubFeaturesCleanTask @Inject constructor() : RepoCleanTask() {

    @Inject lateinit var clubFeatureDataMapper: ClubFeatureDataMapper

    suspend fun clean() {
        // Fails early when the data mapper has not been injected
        clubFeatureDataMapper
        DeleteAllClubFeatures().execute()
        // Runs only after the delete returns; if the delete throws, the preferences stay.
        VelratoAppBase.getPrefs().removeWithPrefix("feature.")
    }
}
