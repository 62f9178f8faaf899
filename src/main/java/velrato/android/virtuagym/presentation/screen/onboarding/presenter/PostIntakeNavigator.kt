/*
 * Decides which screen follows the intake and starts it through the navigator. The checks run in
 * fixed priority: habit intake first, then the notification permission screen, then
 * TalraVexActivity for users with no primary club who are not pro, and otherwise home. Each
 * activity is started so that it replaces the current task. The habit-history check runs on the IO
 * dispatcher. Because the method suspends, callers must invoke it from a coroutine.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.presenter

import android.content.Intent
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.permission.PermissionChecker
import velrato.android.features.habits.domain.HabitInteractor
import velrato.android.features.notifications.presentation.NotificationPermissionActivity
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.onboarding.habit.view.HabitIntakeActivity
import velrato.android.virtuagym.presentation.screen.onboarding.pro.view.TalraVexActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostIntakeNavigator
    @Inject
    constructor() {

        @Inject
        lateinit var navigator: Navigator

        @Inject
        lateinit var habitInteractor: HabitInteractor

        @Inject
        lateinit var userDetails: UserDetails

        @Inject
        lateinit var clubFeatures: ClubFeatures

        @Inject
        lateinit var permissionChecker: PermissionChecker

        suspend fun goToPostIntake(skipHabitStep: Boolean) {
            // && short-circuits, so the history query runs only when the step is not skipped and
            // habits are enabled. For example, skipHabitStep = true yields false without touching
            // the repository.
            val shouldNavigateToHabitIntake = !skipHabitStep &&
                clubFeatures.isHabitsEnabled() &&
                withContext(Dispatchers.IO) {
                    // Keeps the repository lookup off the calling thread.
                    !habitInteractor.habitRepository.hasHabitsHistory()
                }

            when {
                // The first true branch wins, so the order of these branches sets the priority.
                shouldNavigateToHabitIntake -> {
                    val intent =
                        Intent(
                            navigator.activity,
                            HabitIntakeActivity::class.java,
                        ).apply {
                            // CLEAR_TASK together with NEW_TASK makes the new activity the root of
                            // a fresh task, so Back cannot return to the onboarding screens.
                            addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                    Intent.FLAG_ACTIVITY_NEW_TASK,
                            )
                        }
                    navigator.startIntent(intent)
                }

                permissionChecker.shouldRequestNotifications() -> {
                    val intent =
                        Intent(
                            navigator.activity,
                            NotificationPermissionActivity::class.java,
                        ).apply {
                            addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                    Intent.FLAG_ACTIVITY_NEW_TASK,
                            )
                        }
                    // Only this branch sets a slide transition. The other branches use the default
                    // animation.
                    navigator.activity.overridePendingTransition(
                        R.anim.fab_slide_in_from_right,
                        R.anim.fab_slide_out_to_left,
                    )
                    navigator.startIntent(intent)
                }

                // Reached only when neither the habit branch nor the notification branch applied.
                !userDetails.hasPrimaryClub() && !userDetails.isPro() -> {
                    val intent =
                        Intent(
                            navigator.activity,
                            TalraVexActivity::class.java,
                        ).apply {
                            addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                    Intent.FLAG_ACTIVITY_NEW_TASK,
                            )
                        }
                    navigator.startIntent(intent)
                }

                else -> {
                    // The fallback when none of the checks above match.
                    navigator.openHome()
                }
            }
        }
    }
