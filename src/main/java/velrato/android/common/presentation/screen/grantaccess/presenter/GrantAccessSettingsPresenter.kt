/*
 * Drives the support-access settings screen: it loads how long support may access the account,
 * grants or revokes that access, and tells the View which state to show. Each network call runs in
 * presenterScope after a progress or loader call, and the loader is closed on success, HTTP error
 * or IOException alike. grantedUntil holds the last known expiry; it decides whether a tap means
 * grant or revoke, and what cancelAccessRequest restores. view must be assigned before any method
 * runs.
 */
package velrato.android.common.presentation.screen.grantaccess.presenter

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.screen.grantaccess.model.SupportAccessInteractor
import velrato.android.common.presentation.screen.grantaccess.requestbody.SupportAccessRequestBody
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription

@StabilityInferred(parameters = 0)
class GrantAccessSettingsPresenter @Inject constructor() : ScreenPresenter() {

    interface View {
        fun showEmptyState()
        fun showProgress()
        fun showContent()
        fun showLoader()
        fun hideLoader()
        fun showAccessGranted()
        fun showAccessRevoked()
        fun showAccessUntil(timestamp: Timestamp)
        fun showError(message: String)
        fun dismissLoader()
        fun showDetailsLoader()
    }

    lateinit var view: View
    @Inject lateinit var supportAccessInteractor: SupportAccessInteractor
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    val subscriptions = CompositeSubscription()

    /**
     * A time that is not after today counts as no access. For example, access_until 0 becomes the
     * epoch, so the switch shows revoked and grantedUntil is cleared.
     */
    private fun showAccessUntil(accessUntil: Timestamp) = when {
        accessUntil.isAfterToday() -> {
            grantedUntil = accessUntil
            view.showAccessUntil(accessUntil)
        }
        else -> {
            grantedUntil = null
            view.showAccessRevoked()
        }
    }

    /** Until when support has access, as last loaded or confirmed; null while it has none. */
    private var grantedUntil: Timestamp? = null

    /** A tap on the setting: asks to revoke the access when it is granted, else to grant it. */
    fun checkAccess() {
        if (grantedUntil != null) view.showEmptyState() else view.showAccessGranted()
    }

    /** The grant prompt was declined: the switch shows the access as it was. */
    fun cancelAccessRequest() {
        val until = grantedUntil
        if (until != null) view.showAccessUntil(until) else view.showAccessRevoked()
    }

    /**
     * Asks the server to grant access and shows the expiry it returns.
     */
    fun grantAccess() {
        view.showProgress()
        presenterScope.launch {
            val response = try {
                supportAccessInteractor.grant()
            } catch (e: IOException) {
                // On a network failure grantedUntil is left unchanged, so the previous state stays
                // in effect.
                view.dismissLoader()
                view.showError(e.message ?: e.toString())
                return@launch
            }

            if (response.isSuccessful) {
                // A missing body or field falls back to 0 seconds, which showAccessUntil treats as
                // revoked.
                val accessUntil = response.body()?.result?.access_until ?: 0L
                showAccessUntil(Timestamp.fromSeconds(accessUntil))
                view.dismissLoader()
            } else {
                view.dismissLoader()
                // The HTTP status message of the raw response is shown, not the error body.
                view.showError(response.raw().message)
            }
        }
    }

    fun revokeAccess() {
        view.showProgress()
        presenterScope.launch {
            // The view shows revoked only once the server has accepted the request.
            val response = try {
                // Calls the API client directly with the flag false, the counterpart of the
                // interactor's grant.
                supportAccessInteractor.apiClient.supportAccessApi.put(
                    supportAccessInteractor.getUserId(),
                    SupportAccessRequestBody(false)
                )
            } catch (e: IOException) {
                view.dismissLoader()
                view.showError(e.message ?: e.toString())
                return@launch
            }
            view.dismissLoader()
            if (!response.isSuccessful) {
                // On failure the switch goes back to the last known state before the error is
                // shown.
                cancelAccessRequest()
                view.showError(response.raw().message)
                return@launch
            }
            grantedUntil = null
            view.showAccessRevoked()
        }
    }

    fun loadGrantAccessDetails() {
        view.showLoader()
        view.showDetailsLoader()
        presenterScope.launch {
            val response = try {
                supportAccessInteractor.getAccessGrantedUntil()
            } catch (e: IOException) {
                // Even a failed load reveals the content, alongside the error.
                view.hideLoader()
                view.showContent()
                view.showError(e.message ?: e.toString())
                return@launch
            }

            if (response.isSuccessful) {
                view.hideLoader()
                view.showContent()

                val accessUntil = response.body()?.result?.access_until ?: 0L
                showAccessUntil(Timestamp.fromSeconds(accessUntil))
            } else {
                view.hideLoader()
                view.showContent()
                view.showError(response.raw().message)
            }
        }
        // Screen tracking runs as soon as loading starts, without waiting for the request.
        analyticsInteractor.trackScreen(AnalyticsScreen.SETTINGS_GRANT_ACCESS)
    }
}
