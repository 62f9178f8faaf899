/*
 * Shows a card of achievement tiles, with its logic delegated to an injected presenter that this
 * view registers itself with. When shown, it inflates its layout and adds a show-all action. If
 * the club's activity calendar is enabled, it subscribes to sync-finished and item-click events
 * and then loads items; otherwise it hides itself. Subscriptions are stored on the presenter and
 * cleared on detach.
 */
package velrato.android.virtuagym.presentation.widget.card.achievement.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import velrato.android.common.data.RxBus
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.features.achievements.domain.model.achievement.Achievement
import velrato.android.features.achievements.presentation.widget.AchievementDialog
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.achievement.AchievementCardBus
import velrato.android.virtuagym.presentation.widget.card.achievement.presenter.AchievementCardPresenter
import velrato.android.virtuagym.presentation.widget.card.achievement.presenter.AchievementCardSyncFinishedAction
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.widget_achievement_card_item.view.*
import kotlinx.android.synthetic.main.widget_achievements.view.*

class AchievementCard(
    context: Context,
    attrs: AttributeSet,
) : BaseCardView(context, attrs), AchievementCardView {

    @Inject
    lateinit var presenter: AchievementCardPresenter

    override fun initContent() {
        // Must run before onCardShown, which reads the lateinit presenter and would throw if it
        // were still unset.
        injectDependencies(this)
    }

    override fun bindContent() {
        // Nothing to do here
    }

    override fun isContentVisible(): Boolean = true

    private fun injectDependencies(view: AchievementCard) {
        Injector.get(view).injectAchievementCard(view)
    }

    override fun onCardShown() {
        setContentView(inflate(context, R.layout.widget_achievements, null))
        setTopAction(resources.getString(R.string.show_all)) {
            presenter.onShowAllClicked()
        }
        // Set before the feature check because the disabled branch hides the card through
        // presenter.view.
        presenter.view = this

        val clubFeatures = presenter.clubFeatures
        if (!clubFeatures.isActivityCalendarEnabled()) {
            presenter.view.hide()
        } else {
            // Both subscriptions go into presenter.subscriptions so that onDetachedFromWindow can
            // drop them together.
            presenter.subscriptions.add(SyncBus.subscribeSyncFinished(AchievementCardSyncFinishedAction(presenter)))

            presenter.subscriptions.add(RxBus.subscribeSafely(AchievementCardBus.sAchievementItemClickedObservable, { achievement ->
                presenter.showAchievement(achievement)
            }))

            presenter.updateItems()
        }
    }

    override fun showAchievements(items: List<Achievement>) {
        // Fills at most the first four item views
        items.indices.take(Math.min(items.size, 4)).forEach {
            // achievements exists only after onCardShown inflates widget_achievements, and it must
            // hold an AchievementCardItemView child for every index taken; for example, 6 items
            // use indices 0 to 3, so four children are needed.
            val achievementView = achievements.getChildAt(it) as AchievementCardItemView
            val item = items[it]
            achievementView.achievement = item
            achievementView.isVisible = true

            achievementView.setOnClickListener {
                // Reads the tile's current achievement at click time, so a later rebind sends the
                // new item.
                AchievementCardBus.sAchievementItemClickedObservable.onNext(achievementView.achievement)
            }
            achievementView.badge.bindAchievement(achievementView.achievement)
            achievementView.achievement_name.text = achievementView.achievement.code
            achievementView.new_indicator.isVisible = achievementView.achievement.isNew()
        }
    }

    override fun showAchievementDetails(item: Achievement) {
        AchievementDialog(context, item).show()
    }

    override fun setCardTitle(title: String) {
        setTitle(title)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops sync and click events from reaching the presenter once the card leaves the window.
        presenter.subscriptions.clear()
    }

    override fun hide() {
        isVisible = false
    }
}
