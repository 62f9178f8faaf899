/*
 * Routes each indexed callback to the presenter's hideSyncLoader, so every branch ends the same
 * way. The branches differ only in the value they expect: indices 0 and 1 take null, and any other
 * index takes an HttpError.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter

import velrato.android.common.data.api.errorhandling.HttpError
import rx.functions.Action1

class CoachClientDetailCallback(private val presenter: CoachClientDetailPresenter, private val callbackIndex: Int) : Action1<Any?> {

    override fun call(value: Any?) {
        when (callbackIndex) {
            0 -> with(presenter) {
                value as Void?
                hideSyncLoader()
            }
            1 -> with(presenter) {
                value as Void?
                hideSyncLoader()
            }
            else -> with(presenter) {
                value as HttpError
                hideSyncLoader()
            }
        }
    }
}
