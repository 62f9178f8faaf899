/*
 * Extends the club preference mapper so that, when the coaching-features resource flag is on and
 * the coach-all-clients feature changes, the coach clients clean task runs before the parent
 * stores the value. The clean runs inside runBlocking because saveFeature is not a suspend
 * function, so the caller's thread waits for it to finish.
 */
package velrato.android.virtuagym.domain.prefs

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.prefs.ClubPrefsDataMapper
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.domain.cleaner.task.coach.CoachClientsCleanTask
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class FitnessClubPrefsDataMapper @Inject constructor() : ClubPrefsDataMapper() {

    @Inject lateinit var coachClientsCleanTask: CoachClientsCleanTask
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var resourceRetriever: ResourceRetriever

    override fun saveFeature(featureName: String, value: Boolean) {
        if (resourceRetriever.getBoolean(R.bool.has_coaching_features)) {
            if (featureName == "feature.enable_coaches_coach_all_clients") {
                // The stored value defaults to false, so saving an unchanged value skips the
                // clean.
                val previousValue = SharedHelpers.getBoolean(VelratoAppBase.prefs, "feature.enable_coaches_coach_all_clients", false)
                if (previousValue != value) {
                    runBlocking { coachClientsCleanTask.clean() }
                }
            }
        }
        super.saveFeature(featureName, value)
    }
}
