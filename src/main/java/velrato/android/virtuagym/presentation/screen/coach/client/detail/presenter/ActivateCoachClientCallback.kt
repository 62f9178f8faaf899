/*
 * Turns each Rx callback of the client activation flow into view, analytics and navigation work on
 * the presenter, with the index given at construction choosing the branch. Each branch casts the
 * value to the type its index expects, so pairing an index with another value type throws a
 * ClassCastException. A sent invite refreshes the activation card bus, stamps the client with the
 * current time and saves it through the activation interactor. Other indices report errors, open
 * the activation web view or hide the sync loader.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter

import android.content.Intent
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.virtuagym.presentation.screen.coach.client.activate.ActivateCoachClientWebViewActivity
import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.ActivateClientBus
import rx.Subscription
import rx.functions.Action1

class ActivateCoachClientCallback(private val presenter: ActivateCoachClientPresenter, private val callbackIndex: Int) : Action1<Any?> {

    // Each index stands for one of the presenter's subscription callbacks
    override fun call(value: Any?) {
        when (callbackIndex) {
            0 -> with(presenter) {
                val apiResponse = value as ApiResponse
                view.dismissLoadingDialog()
                ActivateClientBus.refreshRequests.onNext(null)

                // Needs coachClient and its email to be non-null, or this throws before the
                // timestamp below is set.
                view.showInviteSentMessage(coachClient!!.email!!)
                coachClient?.let {
                    // Set before the update call so the saved client carries the new invite time.
                    it.lastInviteSent = Timestamp.now()
                    val subscription: Subscription = activationInteractor.updateCoachClientLastActivationGuid(it)
                        .applySchedulers()
                        .subscribeOnSuccess(ActivateClientCardRefreshAction(presenter))
                    // Kept in the presenter's handler with its other subscriptions instead of
                    // being left unreferenced.
                    subscriptionHandler.add(subscription)
                }
                analyticsInteractor.trackAction(AnalyticsEvent.ACTION_CLIENT_PROFILE_ACTIVATION_SENT)
            }
            1 -> with(presenter) {
                val error = value as Throwable
                view.dismissLoadingDialog()
                view.showGenericError()
            }
            2 -> with(presenter) {
                val error = value as HttpError
                view.dismissLoadingDialog()
                view.showLoadError()
            }
            3 -> with(presenter) {
                val activationKey = value as String
                view.dismissLoadingDialog()
                analyticsInteractor.trackAction(AnalyticsEvent.ACTION_CLIENT_PROFILE_ACTIVATION_MANUAL)
                val intent = Intent(navigator.activity, ActivateCoachClientWebViewActivity::class.java).apply {
                    putExtra("extra_activation_key", activationKey)
                }
                // The web view's result comes back tagged with request code 10, which the result
                // handling has to match.
                navigator.startActivityForResultWithTransition(intent, 10, null)
            }
            4 -> with(presenter) {
                val error = value as Throwable
                view.dismissLoadingDialog()
                view.showConnectionError(error)
            }
            5 -> with(presenter) {
                // Only a null value gets through this cast.
                value as Void?
                hideSyncLoader()
            }
            else -> with(presenter) {
                value as Void?
                view.showActivationWarning()
            }
        }
    }
}
