/*
 * Rx callback for sync bus error events that hides the presenter view's loading indicator; both
 * kind branches do the same.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.plan.presenter

import rx.functions.Action1

class PlanLoadingCallback constructor(
    private val presenter: CoachClientPlanPresenter,
    private val kind: Int
) : Action1<Any?> {

    override fun call(t: Any?) {
        when (kind) {
            CoachClientPlanPresenter.defaultIndex -> {
                presenter.view.hideLoading()
            }
            else -> {
                presenter.view.hideLoading()
            }
        }
    }
}
