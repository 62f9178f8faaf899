/*
 * Drives an achievement card: updateItems loads all and in-progress achievements concurrently,
 * then sets a title with the achieved count and passes at most four achievements to the view.
 * showAchievement shows details at once and, for a new achievement, marks it viewed in the
 * background before reloading the card. onShowAllClicked starts AchievementActivity through the
 * navigator. The view is assigned by hand, not injected, so it must be set before showAchievement
 * or updateItems runs.
 */
package velrato.android.virtuagym.presentation.widget.card.achievement.presenter

import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.achievements.domain.db.achievementinstance.AchievementInstanceDataMapper
import velrato.android.features.achievements.domain.db.AchievementRepository
import velrato.android.features.achievements.domain.db.operation.MarkAchievementViewed
import velrato.android.features.achievements.domain.model.achievement.Achievement
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.card.achievement.AchievementCardBus
import velrato.android.virtuagym.presentation.widget.card.achievement.view.AchievementCardView
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import android.content.Intent
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.features.achievements.presentation.view.AchievementActivity
import javax.inject.Inject

class AchievementCardPresenter @Inject constructor() : Presenter() {

    @Inject lateinit var cardBus : AchievementCardBus
    @Inject lateinit var syncBus: SyncBus
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var clubFeatures: ClubFeatures
    /**
     * Assigned by the caller; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: AchievementCardView

    @Inject lateinit var achievementRepository: AchievementRepository
    @Inject lateinit var dataMapper: AchievementInstanceDataMapper
    @Inject lateinit var resourceRetriever: ResourceRetriever
    internal val subscriptions: CompositeSubscription = CompositeSubscription()

    companion object {
        private val unusedIndex = 0
    }

    // "Show all" opens the achievements screen without a preselected achievement (id 0).
    fun onShowAllClicked() {
        val intent = Intent(navigator.activity, AchievementActivity::class.java)
        intent.putExtra("extra_achievement_id", 0L)
        navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    fun showAchievement(achievement: Achievement) {
        if (achievement.isNew()) {
            // Details are shown without waiting for this coroutine, and the card reloads only
            // after the viewed mark is stored, so the refreshed list reflects it.
            scope.launch {
                MarkAchievementViewed(achievement).executeSuspend()
                updateItems()
            }
        }

        view.showAchievementDetails(achievement)
    }

    fun updateItems() {
        scope.launch {
            // Both queries start before either is awaited, so they run concurrently.
            val allAchievementsAsync = async { achievementRepository.findAll() }
            val inProgressAchievementsAsync = async { achievementRepository.findInProgress() }

            val allAchievements = allAchievementsAsync.await()
            val inProgressAchievements = inProgressAchievementsAsync.await()

            // A mutable copy is needed because the subList taken from it is later grown with
            // addAll.
            val achievedAchievements = allAchievements.filter { it.achieved }.toMutableList()

            // Set the card title
            val title = StringBuilder()
                    .append(resourceRetriever.getString(R.string.achievements_title))
                    .append(" (").append(achievedAchievements.size).append(')')
            // With 5 achieved achievements this gives the title string followed by " (5)".
            view.setCardTitle(title.toString())

            // Get at most 3 achieved achievements
            val maxRecentAchievementsToDisplay = 3
            // subList is a view backed by achievedAchievements, so the addAll calls below insert
            // into that list right after these first entries.
            val recentAchievedAchievements = achievedAchievements.subList(0, minOf(achievedAchievements.size, maxRecentAchievementsToDisplay))

            // Add achievements that are in progress to the achievements we will display on the card
            val achievementsToDisplayOnCard = recentAchievedAchievements
            achievementsToDisplayOnCard.addAll(inProgressAchievements)

            // Add the achievements that have not been achieved yet
            val unstartedAchievements = allAchievements.filter { !it.achieved && inProgressAchievements.none { p -> p.instanceId == it.instanceId } }
            achievementsToDisplayOnCard.addAll(unstartedAchievements)

            val maxAchievementsToDisplay = 4
            // Achieved entries come first, then in-progress, then unstarted. With 5 achieved, 2 in
            // progress and 4 unstarted, the list is a1, a2, a3, p1, p2, u1 to u4, and the card
            // gets a1, a2, a3, p1.
            val limitedAchievementsToDisplay = achievementsToDisplayOnCard.subList(0, minOf(achievementsToDisplayOnCard.size, maxAchievementsToDisplay))
            view.showAchievements(limitedAchievementsToDisplay)
        }
    }
}
