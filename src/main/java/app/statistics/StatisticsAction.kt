/*
 * Rx callback that binds four numeric profile values to the statistics card and then reveals the
 * card's content. When the value is null, or the type is not 0, it hands off to the presenter's
 * error display instead.
 */
package app.statistics

import velrato.android.common.domain.model.userprofile.UserProfile
import velrato.android.virtuagym.presentation.widget.card.statistics.presenter.StatisticsCardPresenter
import rx.functions.Action1
import java.text.NumberFormat

// type 0 handles a loaded user profile, any other type an error
class StatisticsAction(private val presenter: StatisticsCardPresenter, private val type: Int) : Action1<Any?> {

    override fun call(value: Any?) {
        when (type) {
            0 -> {
                val userProfile = value as UserProfile?
                userProfile?.let {
                    // Each missing value is shown as 0, and each value is formatted with the
                    // default locale's NumberFormat, so 1234 appears as "1,234" in an English
                    // locale.
                    presenter.view.setCaloriesBurned(NumberFormat.getInstance().format(userProfile.createdAt ?: 0L))
                    presenter.view.setMinutesOfExercise(NumberFormat.getInstance().format(userProfile.updatedAt ?: 0L))
                    // Distance goes through the presenter rather than straight to the view, so its
                    // formatting lives there.
                    presenter.showTotalTraveled(userProfile.lastSeenAt ?: 0L)
                    presenter.view.setFitnessPoints(NumberFormat.getInstance().format(userProfile.birthdate ?: 0L))

                    // Loader and error message are hidden and content is shown after binding.
                    presenter.view.hideLoader()
                    presenter.view.hideErrorMessage()
                    presenter.view.showContent()
                } ?: presenter.showStatisticsError()
            }
            else -> {
                presenter.showStatisticsError()
            }
        }
    }
}
