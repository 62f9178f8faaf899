package velrato.android.common.domain.sync

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import rx.SingleSubscriber
import rx.functions.Action1
import java.util.Locale

/**
 * This class is used to take action on any errors during a sync. Fatal errors
 * (status codes 401, 403, 427, 428, 450 and 5xx) will be passed to the SingleSubscriber as an error,
 * other errors are passed on as a success.
 */
class OnSyncError(val subscriber: SingleSubscriber<in Long>) : Action1<Throwable> {

    override fun call(throwable: Throwable) {
        // Every error is recorded, including the ones later reported as success.
        Logger.recordException(throwable)

        if (throwable is HttpError) {
            // Only these codes end the sync with an error; any other HTTP code, or any throwable
            // that is not an HttpError, is reported as success.
            when (throwable.httpResponse.code) {
                401,
                403,
                450,
                427,
                428,
                in 500..599 -> {
                    val errorMessage = throwable.errorMessage
                    val res: ResourceRetriever = CommonInjector.getApplicationComponent().resourceRetriever()
                    val message = String.format(
                        Locale.ENGLISH, "%s: %s %s", res.getString(R.string.error), errorMessage,
                        res.getString(R.string.try_again_later)
                    )
                    // The latest fatal message is stored under this key and replaces any earlier
                    // one.
                    VelratoAppBase.prefs.putString(
                        "latest_api_error", message
                    )
                    // Return here so the subscriber never gets both onError and onSuccess.
                    subscriber.onError(throwable)
                    return
                }
            }
        }

        // Non-fatal errors are passed on as a success.
        subscriber.onSuccess(0L)
    }

    interface Listener
}
