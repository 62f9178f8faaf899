/*
 * A sync-finished callback that holds one achievement card presenter and, on every finished sync,
 * makes that presenter rebuild its items.
 */
package velrato.android.virtuagym.presentation.widget.card.achievement.presenter

import velrato.android.common.domain.sync.OnSyncFinishedAction

/**
 * Adapts the presenter to sync callbacks so the card reloads whenever a sync finishes.
 */
class AchievementCardSyncFinishedAction(val presenter: AchievementCardPresenter): OnSyncFinishedAction() {
    override fun onSyncFinished() {
        presenter.updateItems()
    }
}
