/*
 * Handles results from the presenter's Rx subscriptions: the constructor's type picks one branch
 * of call, which casts the emitted value to the type that branch expects and then updates
 * presenter state or the view, mostly by reloading items without refreshing the training.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDayFuturePlanDayRemoveInteractor
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import rx.functions.Action1

/**
 * Subscription callback of [TrainingDetailsPresenter]; [type] selects which result is handled.
 */
class TrainingDetailsPresenterCallback(private val presenter: TrainingDetailsPresenter, val type: Int) : Action1<Any> {
    /**
     * These are the fixed values for type; any other value makes call treat its argument as an
     * error.
     */
    companion object {
        const val LOAD_ITEMS_CALLBACK_INDEX = 0
        const val OPEN_ADD_ACTIVITY_ACTIVITY_DIARY_ITEM_ADDED_CALLBACK_INDEX = 1
        const val SHOW_CONFIRMATION_ACTIVITY_DIARY_ITEM_REMOVED = 2
    }

    override fun call(any: Any) {
        when (type) {
            LOAD_ITEMS_CALLBACK_INDEX -> {
                any as List<*>
                presenter.loadItems(refreshTraining = false)
            }
            OPEN_ADD_ACTIVITY_ACTIVITY_DIARY_ITEM_ADDED_CALLBACK_INDEX -> {
                any as Timestamp

                // Items are marked pending and reloaded only when the added item falls on the day
                // the view shows; other days are ignored.
                if (any.isSameDay(presenter.view.day)) {
                    presenter.hasPendingChanges = true
                    presenter.loadItems(refreshTraining = false)
                }
            }
            SHOW_CONFIRMATION_ACTIVITY_DIARY_ITEM_REMOVED -> {
                any as Int
                val text = presenter.confirmationTextFactory.resourceRetriever.getString(R.string.confirmation_removed_activities_future_plan_days)
                presenter.view.showConfirmation(text)

                presenter.loadItems(refreshTraining = false)
            }
            else -> {
                // This cast throws ClassCastException for a non-Throwable value; only the
                // unsupported superset removal error triggers showLoading, and other errors are
                // dropped silently.
                any as Throwable

                if (any is ActivityDiaryDayFuturePlanDayRemoveInteractor.UnsupportedActionRemoveFutureSupersetsException) {
                    presenter.view.showLoading()
                }
            }
        }
    }
}
