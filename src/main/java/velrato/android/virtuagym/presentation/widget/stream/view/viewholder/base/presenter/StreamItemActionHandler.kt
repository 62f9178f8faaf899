/*
 * Maps an action code to the presenter's reaction to a finished request.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.presenter

import rx.functions.Action1

class StreamItemActionHandler(val presenter: StreamItemBasePresenter, val actionType: Int) : Action1<Any?> {
    override fun call(result: Any?) {
        // Every branch refreshes the likers line; codes 0 and 2 first hide the loading or progress
        // indicator and show the like or unlike error.
        when (actionType) {
            0 -> {
                presenter.view.hideLoading()
                presenter.view.showLikeError(presenter.streamItem)
                presenter.updateLikersButton()
            }
            1 -> presenter.updateLikersButton()
            2 -> {
                presenter.view.hideProgress()
                presenter.view.showUnlikeError(presenter.streamItem)
                presenter.updateLikersButton()
            }
            else -> presenter.updateLikersButton()
        }
    }
}
