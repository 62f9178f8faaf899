/*
 * Turns one emitted value into a presenter or view reaction, chosen by the integer action fixed at
 * construction. Codes 0 and 1 read the value as a user id, and 2 reads it as a list of items.
 * Codes 3 and 4 ignore the value, and every other code restores the send button after a failure.
 */
package velrato.android.virtuagym.presentation.screen.streamitem.detail.presenter

import velrato.android.common.presentation.adapter.ListItem
import rx.functions.Action1

/**
 * Handles the presenter's bus, load and comment-action results; [action] selects which one.
 */
class StreamItemDetailCallback(private val presenter: StreamItemDetailPresenter, val action: Int) : Action1<Any> {

    override fun call(o: Any) {
        when (action) {
            0 -> presenter.navigator.openUserProfile((o as Int))
            1 -> presenter.navigator.openUserProfile((o as Int))
            2 -> {
                presenter.reloadComments()
                // The value must be a List of ListItem or the cast throws; toMutableList hands the
                // view a fresh copy.
                presenter.view.showItems((o as List<ListItem>).toMutableList())
            }
            3 -> {
                presenter.reloadComments()
                presenter.view.showNetworkRequiredMessage()
            }
            4 -> {
                presenter.reloadComments()
                presenter.view.showNetworkRequiredMessage()
            }
            else -> {
                presenter.view.hideSendingProgress()
                presenter.view.showSendError()
            }
        }
    }
}
