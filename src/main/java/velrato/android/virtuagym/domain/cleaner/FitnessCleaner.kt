/*
 * Clears the stored data of the app's features by calling each injected clean task in a fixed
 * order inside runBlocking. clean covers everything. cleanUnitData and cleanClubData can also be
 * called on their own, and clean reuses both, so unit data and club entities are cleared the same
 * way on every path. The coaching tasks run only when the build's resource flag says coaching
 * features exist. Every task is an injected lateinit field, so the object must be injected before
 * any method is called, or the first field read throws.
 */
package velrato.android.virtuagym.domain.cleaner

import android.content.Context
import kotlinx.coroutines.runBlocking
import velrato.android.activity_core.domain.cleaner.ActivityDefinitionCleanTask
import velrato.android.activity_core.domain.cleaner.ClubSubscribedContentCleanTask
import velrato.android.activity_core.domain.cleaner.PlanInstanceCleanTask
import velrato.android.activity_core.domain.cleaner.UserActivitiesCleanTask
import velrato.android.coaching.domain.db.permission.MemberPermissionCleanTask
import velrato.android.common.domain.cleaner.Cleaner
import velrato.android.common.domain.cleaner.task.club.ClubFeaturesCleanTask
import velrato.android.common.domain.cleaner.task.club.ClubGoalsCleanTask
import velrato.android.common.domain.model.club.Club
import velrato.android.features.achievements.domain.db.AchievementDefinitionCleanTask
import velrato.android.features.achievements.domain.db.AchievementInstanceCleanTask
import velrato.android.features.habits.domain.db.habit.UserHabitCleanTask
import velrato.android.features.progress.domain.cleaner.BodyMetricDefinitionsCleanTask
import velrato.android.features.progress.domain.cleaner.UserBodyMetricsCleanTask
import velrato.android.virtuagym.domain.cleaner.task.GroupsCleanTask
import velrato.android.virtuagym.domain.cleaner.task.SocialUpdateCleanTask
import velrato.android.virtuagym.domain.cleaner.task.club.ClubActivityDefinitionsCleanTask
import velrato.android.virtuagym.domain.cleaner.task.club.ClubBannersCleanTask
import velrato.android.virtuagym.domain.cleaner.task.club.ClubCustomHomeScreenSettingsCleanTask
import velrato.android.virtuagym.domain.cleaner.task.coach.medical.MedicalInfoCleanTask
import velrato.android.virtuagym.domain.cleaner.task.platform.PlatformPlanDefinitionsCleanTask
import velrato.android.virtuagym.domain.cleaner.task.user.NotificationCleanTask
import velrato.android.virtuagym.domain.cleaner.task.user.UserClubEventsCleanTask
import velrato.android.virtuagym.domain.cleaner.task.user.UserPlanDefinitionsCleanTask
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * The app's cleaner: runs the clean tasks of every part whose tables it keeps.
 */
class FitnessCleaner @Inject constructor() : Cleaner {

    /**
     * Used only to read the coaching feature flag from resources.
     */
    @Inject lateinit var context: Context
    @Inject lateinit var userActivitiesCleanTask: UserActivitiesCleanTask
    @Inject lateinit var planInstanceCleanTask: PlanInstanceCleanTask
    @Inject lateinit var activityDefinitionCleanTask: ActivityDefinitionCleanTask
    @Inject lateinit var userPlanDefinitionsCleanTask: UserPlanDefinitionsCleanTask
    @Inject lateinit var platformPlanDefinitionsCleanTask: PlatformPlanDefinitionsCleanTask
    @Inject lateinit var userBodyMetricsCleanTask: UserBodyMetricsCleanTask
    @Inject lateinit var bodyMetricDefinitionsCleanTask: BodyMetricDefinitionsCleanTask
    @Inject lateinit var achievementDefinitionCleanTask: AchievementDefinitionCleanTask
    @Inject lateinit var achievementInstanceCleanTask: AchievementInstanceCleanTask
    @Inject lateinit var userHabitCleanTask: UserHabitCleanTask
    @Inject lateinit var userClubEventsCleanTask: UserClubEventsCleanTask
    @Inject lateinit var notificationCleanTask: NotificationCleanTask
    @Inject lateinit var socialUpdateCleanTask: SocialUpdateCleanTask
    @Inject lateinit var groupsCleanTask: GroupsCleanTask
    @Inject lateinit var medicalInfoCleanTask: MedicalInfoCleanTask
    @Inject lateinit var memberPermissionCleanTask: MemberPermissionCleanTask
    @Inject lateinit var clubBannersCleanTask: ClubBannersCleanTask
    @Inject lateinit var clubCustomHomeScreenSettingsCleanTask: ClubCustomHomeScreenSettingsCleanTask
    @Inject lateinit var clubActivityDefinitionsCleanTask: ClubActivityDefinitionsCleanTask
    @Inject lateinit var clubSubscribedContentCleanTask: ClubSubscribedContentCleanTask
    @Inject lateinit var clubFeaturesCleanTask: ClubFeaturesCleanTask
    @Inject lateinit var clubGoalsCleanTask: ClubGoalsCleanTask

    /**
     * Clears all user content; the clubs themselves stay, the user sync replaces them.
     */
    override fun clean() {
        // runBlocking holds the calling thread until every suspend task has finished. The tasks
        // run one after another, and if one throws, the tasks after it do not run and the
        // exception leaves clean.
        runBlocking {
            // Activities and body metrics are cleared first, through the same method that can be
            // called alone.
            cleanUnitData()
            planInstanceCleanTask.cleanPlanInstances()
            activityDefinitionCleanTask.cleanActivityDefinitions()
            userPlanDefinitionsCleanTask.clean()
            platformPlanDefinitionsCleanTask.clean()
            bodyMetricDefinitionsCleanTask.clean()
            achievementDefinitionCleanTask.clean()
            achievementInstanceCleanTask.clean()
            userHabitCleanTask.clean()
            userClubEventsCleanTask.clean()
            notificationCleanTask.clean()
            socialUpdateCleanTask.clean()
            groupsCleanTask.clean()
            // The coaching tables exist only in builds with coaching features.
            if (context.resources.getBoolean(R.bool.has_coaching_features)) {
                medicalInfoCleanTask.clean()
                memberPermissionCleanTask.clean()
            }
            // Club entities are cleared last, through the same helper that cleanClubData uses.
            cleanClubEntities()
        }
    }

    /**
     * Activities and body metrics are stored in the user's units, so they are fetched again.
     */
    override suspend fun cleanUnitData() {
        // Activities are cleared before body metrics, and each call suspends until its task has
        // finished.
        userActivitiesCleanTask.cleanUserActivities()
        userBodyMetricsCleanTask.clean()
    }

    override suspend fun cleanClubData(clubs: List<Club>) {
        // Only whether clubs is empty matters, because the list is not passed on. One club or ten
        // clear the same tables, and an empty list clears nothing.
        if (clubs.isNotEmpty()) {
            cleanClubEntities()
        }
    }

    /**
     * Runs the six club clean tasks in order. Both clean and cleanClubData use it, so they always
     * clear the same set.
     */
    private suspend fun cleanClubEntities() {
        clubBannersCleanTask.clean()
        clubCustomHomeScreenSettingsCleanTask.clean()
        clubActivityDefinitionsCleanTask.clean()
        clubSubscribedContentCleanTask.cleanClubSubscribedContent()
        clubFeaturesCleanTask.clean()
        clubGoalsCleanTask.clean()
    }
}
