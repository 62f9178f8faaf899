package velrato.android.virtuagym.presentation.screen.coach.client.account.presenter

import rx.functions.Action1

/**
 * Callback that reloads the data of the coach client account view.
 */
class CoachClientAccountCallback(private val presenter: CoachClientAccountPresenter, private val mode: Int): Action1<Any?> {

    /**
     * Both branches call reloadData(), so the mode does not change the behaviour.
     */
    override fun call(param: Any?) = when (mode) {
        0 -> presenter.view.reloadData()
        else -> presenter.view.reloadData()
    }
}
