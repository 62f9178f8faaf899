/*
 * Rx callback that hides the client performance view's refresh indicator; the type-1 branch and
 * the other branch make the same call, so neither the type nor the received value changes the
 * outcome.
 */
package coaching.performance.rx

import velrato.android.virtuagym.presentation.screen.coach.client.performance.presenter.CoachClientPerformancePresenter

import rx.functions.Action1

class CoachClientPerformanceAction(
    private val presenter: CoachClientPerformancePresenter,
    private val type: Int
) : Action1<Any?> {

    override fun call(obj: Any?) {
        if (this.type == TYPE_HTTP_ERROR) {
            this.presenter.view.hideRefreshing()
        } else {
            presenter.view.hideRefreshing()
        }
    }
}

private const val TYPE_HTTP_ERROR: Int = 1
