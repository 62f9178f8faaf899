/*
 * Rx callback for an add-client request: the type picks the branch, and both branches put the
 * presenter's view into its loading state.
 */
package app.coach.addclient

import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.AddClientPresenter
import rx.functions.Action1

// type 0 handles a successful add, any other type an error
class AddClientAction(private val presenter: AddClientPresenter, private val type: Int) : Action1<Any?> {

    override fun call(value: Any?) {
        when (type) {
            0 -> {
                // Only the success branch records the new-client analytics event, and it does so
                // before the loading state is shown.
                presenter.analyticsInteractor.trackAction(AnalyticsEvent.ACTION_NEW_CLIENT_ADDED)
                presenter.view.showLoading()
            }
            else -> {
                presenter.view.showLoading()
            }
        }
    }
}
