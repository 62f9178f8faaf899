/*
 * Decides on each resume whether to ask the user to rate the app. It records the first-launch time
 * in preferences on the first resume. The dialog is shown only when Play services are available,
 * rating is not marked done, the user is eligible and the remind period has passed. The view call
 * runs in the presenter's scope after a 400 ms delay.
 */
package velrato.android.common.presentation.widget.dialog.rate

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ReviewDialogPresenter @Inject constructor() : Presenter() {

    interface View {
        fun showRateDialog()
    }

    @Inject lateinit var reviewDialogInteractor : ReviewDialogInteractor
    @Inject lateinit var context: Context
    @Inject lateinit var userDetails: UserDetails

    fun onViewResumed(view: View) {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            return
        }

        val firstLaunch = Timestamp.fromMillis(VelratoAppBase.prefs.getLong("app.first_launch", 0L))
        // A missing key reads as 0, so the first resume stores the current time as the first
        // launch.
        if (firstLaunch.toEpochSeconds() == 0L) {
            VelratoAppBase.prefs.putLong(Timestamp.now().toMillis(), "app.first_launch")
        }

        // Show only when not rated yet, the user qualifies and the remind period since first launch has passed
        val shouldShow = !VelratoAppBase.prefs.getBoolean("app.rate_done", false) &&
            userDetails.isEligibleForReview() &&
            Timestamp.fromMillis(VelratoAppBase.prefs.getLong("app.first_launch", 0L)).let { storedFirstLaunch ->
                context.resources.getInteger(R.integer.market_rate_remind_days) * 86400000L +
                    storedFirstLaunch.toMillis() < System.currentTimeMillis()
            }

        // Days become milliseconds at 86400000 per day, so a 7-day setting means showing only once
        // 604800000 ms have passed since first launch.
        if (shouldShow) {
            scope.launch {
                delay(400L)
                view.showRateDialog()
            }
        }
    }

}
