/*
 * Base activity that injects its collaborators, checks on every resume whether the session must
 * end, and listens for HTTP 401 errors while resumed. When shouldCheckLogin is set, a resume first
 * runs logoutIfNeeded; if that logs out, the review prompt and the error subscription are skipped.
 * A logout clears the session through SessionHandler and then either opens the OAuth web logout
 * page or goes to coaching access and finishes. The activity also serves as the view for
 * ReviewDialogPresenter and shows the Play in-app review flow.
 */
package velrato.android.virtuagym.presentation.base

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.session.SessionHandler
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.widget.dialog.rate.ReviewDialogPresenter
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.location.MultiCallback
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.net.HttpURLConnection
import rx.functions.Action1
import velrato.android.common.data.api.errorhandling.HttpError
import javax.inject.Inject
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription

abstract class FitnessBaseActivity : BaseActivity(), ReviewDialogPresenter.View {

    @Inject
    lateinit var externalActionHandler: ExternalActionHandler

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var sessionHandler: SessionHandler

    @Inject
    lateinit var fitnessNavigator: Navigator

    @Inject
    lateinit var reviewDialogPresenter: ReviewDialogPresenter

    @Inject
    lateinit var syncBus: SyncBus

    @Inject
    lateinit var userDetails: UserDetails

    private val subscriptions = CompositeSubscription()
    /**
     * Subclasses can set this to false to skip logoutIfNeeded on resume.
     */
    protected var shouldCheckLogin = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.component(this).inject(this)
    }

    override fun onPause() {
        super.onPause()
        // Clearing here pairs with the add in onResume, so only one HTTP error subscription is
        // live during each resumed period.
        subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        if (shouldCheckLogin) {
            if (logoutIfNeeded()) return
        }

        reviewDialogPresenter.onViewResumed(this)

        subscriptions.add(
            SyncBus
                .subscribeHttpError(Action1<HttpError?> {
                    // Only a 401 status ends the session; a null error or any other code is
                    // ignored.
                    if (it?.httpResponse?.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        lifecycleScope.launch {
                            sessionHandler.logout()
                            // Goes to coaching access with the expired-session text and never to
                            // the web logout page.
                            logout(VelratoAppBase.instance.getString(R.string.session_expired_message), false)
                        }
                    }
                })
        )
    }

    /**
     * Performs a logout if needed.
     *
     * @return true if a logout was performed, false if not
     */
    fun logoutIfNeeded(): Boolean {
        // The checks run in order and the first match wins: a Facebook auth type, then
        // needsAuthTypeMigration returning false, then an account error, then coaching features
        // without coach clubs.
        val accountError = VelratoAppBase.prefs.isAccountError
        val needsAuthTypeMigration: Boolean = !VelratoAppBase.prefs.needsAuthTypeMigration()

        if (VelratoAppBase.prefs.authType == "authtype.facebook") {
            val message = getString(R.string.facebook_logged_out_message)
            logoutWithMessage(message)
            return true
        } else if (needsAuthTypeMigration) {
            // This case logs out with an empty message and no web logout.
            logout("", false)
            return true
        } else if (accountError) {
            val message = getString(R.string.logged_out_account_error_message)
            logoutWithMessage(message)
            return true
        } else if (userDetails.hasCoachingFeatures() && !userDetails.hasCoachClubs()) {
            val message = getString(R.string.no_coach_error)
            logoutWithMessage(message)
            return true
        }
        return false
    }

    protected fun logoutWithMessage(message: String?) {
        lifecycleScope.launch {
            // Read before sessionHandler.logout, so the choice uses the auth type as it stood when
            // the logout began.
            val openWebLogout: Boolean = VelratoAppBase.prefs.authType == VelratoPrefs.authTypeVgOauth

            sessionHandler.logout()
            logout(message, openWebLogout)
        }
    }

    private fun logout(message: String?, openWebLogout: Boolean) {
        // The web branch leaves the activity open; only the other branch finishes it.
        if (openWebLogout) {
            VelratoAppBase.prefs
            val endpoint = R.string.vg_oauth_logout_endpoint_live
            val logoutUrl = resourceRetriever.getString(endpoint)

            externalActionHandler.openWebUrl(logoutUrl)
        } else {
            fitnessNavigator.openCoachingAccess(message, true)
            finish()
        }
    }

    override fun showRateDialog() {
        // Falls back to the activity when the application context is null.
        val manager: ReviewManager = ReviewManagerFactory.create(applicationContext ?: this)
        val request: Task<ReviewInfo> = manager.requestReviewFlow()

        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                // Any result that is not a ReviewInfo throws.
                when (reviewInfo) {
                    // Once the flow ends, MultiCallback notes the rating as done so the prompt is not repeated.
                    is ReviewInfo -> (manager.launchReviewFlow(this, reviewInfo) as Task<Any?>).addOnCompleteListener(MultiCallback(this, 1))
                    else -> throw RuntimeException("Can't cast reviewInfo $reviewInfo to ReviewInfo.")
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_FLAGS = 0
    }
}
