/*
 * Gives the achievements overview its data: every stored achievement from the injected repository,
 * and a saved last-visit time that decides which achievements count as new.
 */
package velrato.android.features.achievements.presentation.model

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.features.achievements.domain.db.AchievementRepository
import velrato.android.features.achievements.domain.model.achievement.Achievement
import javax.inject.Inject

/**
 * The achievements overview's data: the stored achievements, and the time of the last visit that
 * tells which of them are new.
 */
class AchievementModel @Inject constructor() {

    @Inject
    lateinit var repository: AchievementRepository

    /** Achievements achieved before this moment no longer count as new. */
    fun markAchievementsVisited() {
        // Stores the current time in milliseconds under the "achievements_last_visited" preference
        // key; the value comes first and the key second.
        VelratoAppBase.prefs.setLong(Timestamp.now().toMillis(), "achievements_last_visited")
    }

    suspend fun findAllAchievements(): List<Achievement> = repository.findAll()
}
