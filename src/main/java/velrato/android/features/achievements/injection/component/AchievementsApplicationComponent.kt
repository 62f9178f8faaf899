/*
 * Declares the member-injection entry point the achievements sync worker uses to receive its
 * dependencies.
 */
package velrato.android.features.achievements.injection.component

import velrato.android.features.achievements.domain.sync.AchievementSyncWorker

/**
 * The achievements' application-level injections; the app's application component implements it.
 */
interface AchievementsApplicationComponent {
    fun inject(worker: AchievementSyncWorker)
}
