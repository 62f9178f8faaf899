/*
 * Shows the user's total calories, minutes, fitness points and distance in a card. initContent
 * injects the presenter and user and club objects. onCardShown inflates the layout and hands the
 * card to the presenter as its view. bindContent goes through presenter.view, so it needs
 * onCardShown to have run first. bindContent hides the card when the club's activity calendar is
 * off. For coaching users it fetches the active user's profile and toggles the loader and content.
 * For other users it reads stored totals from app preferences and formats them.
 */
package velrato.android.virtuagym.presentation.widget.card.statistics.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.observeOnMainThread
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.statistics.presenter.StatisticsCardPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.widget_activity_total_statistics.view.*
import java.text.NumberFormat
import javax.inject.Inject

class StatisticsCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : BaseCardView(context, attrs), StatisticsCardPresenter.StatisticsView {

    @Inject lateinit var presenter: StatisticsCardPresenter
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures

    override fun initContent() {
        // Fills the @Inject fields here; presenter, userDetails and clubFeatures are unusable
        // until this runs.
        Injector.viewComponent(this).injectStatisticsCard(this)
    }

    override fun onCardShown() {
        // The layout is inflated without a parent and attached only through setContentView on the
        // next line.
        val view = View.inflate(context, R.layout.widget_activity_total_statistics, null)
        setContentView(view)
        setTitle(resources.getString(R.string.statistics))
        presenter.view = this
    }

    override fun showErrorMessage(message: String) {
        error_message.text = message
        error_message.visibility = View.VISIBLE
    }

    override fun isContentVisible(): Boolean {
        // Content is shown when a coach client is selected, or when the user has no coaching
        // features at all.
        return userDetails.hasSelectedCoachClient() || !userDetails.hasCoachingFeatures()
    }

    override fun bindContent() {
        if (!presenter.clubFeatures.isActivityCalendarEnabled()) {
            presenter.view.hide()
        } else {
            presenter.view.show()
            if (presenter.userDetails.hasCoachingFeatures()) {
                presenter.view.showLoader()
                presenter.view.hideContent()
                // The fetch uses the active user's id narrowed to Int; results are observed on the
                // main thread because both callbacks touch views.
                val subscription = presenter.statisticsCardRetrieveInteractor.userProfileRequester
                    .fetchUserProfile(presenter.userDetails.activeUserId.toInt())
                    .observeOnMainThread()
                    .subscribe({
                        presenter.view.hideLoader()
                        presenter.view.showContent()
                    }, {
                        // On failure the loader is hidden and an error string shown; the content
                        // stays invisible from hideContent above.
                        presenter.showStatisticsError()
                    })
                // The subscription is kept in the presenter's CompositeSubscription rather than
                // dropped.
                presenter.subscriptions.add(subscription)
            } else {
                // A missing key reads as 0, so a user with no stored totals sees "0" in every
                // field.
                val totalCalories = VelratoAppBase.prefs.getLong("profile.total_kcal", 0L)
                val formattedTotalCalories = NumberFormat.getInstance().format(totalCalories)
                presenter.view.setCaloriesBurned(formattedTotalCalories)

                val totalMinutes = VelratoAppBase.prefs.getLong("profile.total_min", 0L)
                val formattedTotalMinutes = NumberFormat.getInstance().format(totalMinutes)
                presenter.view.setMinutesOfExercise(formattedTotalMinutes)

                // The raw kilometre total goes to the presenter, which converts it to miles when
                // that unit is set.
                presenter.showTotalTraveled(VelratoAppBase.prefs.getLong("profile.total_km", 0L))

                val totalFitnessPoints = VelratoAppBase.prefs.getLong("profile.fitnesspoints", 0L)
                val formattedTotalFitnessPoints = NumberFormat.getInstance().format(totalFitnessPoints)
                presenter.view.setFitnessPoints(formattedTotalFitnessPoints)
            }

            // The label is chosen for both branches, so it matches the unit showShowTotalTraveled
            // uses.
            when (presenter.distanceUnit) {
                DistanceUnit.KM -> presenter.view.setTotalTraveledLabelText(R.string.stats_profile_distance_new)
                DistanceUnit.MILES -> presenter.view.setTotalTraveledLabelText(R.string.stats_profile_distance_new_imp)
            }
        }
    }

    override fun setCaloriesBurned(valueText: String) {
        calories.text = valueText
    }

    override fun setMinutesOfExercise(valueText: String) {
        minutes_of_exercise.text = valueText
    }

    override fun setFitnessPoints(valueText: String) {
        fitness_points.text = valueText
    }

    override fun setTotalTraveled(valueText: String) {
        total_traveled.text = valueText
    }

    override fun setTotalTraveledLabelText(stringResId: Int) {
        total_traveled_label.setText(stringResId)
    }

    override fun showLoader() {
        loader.visible()
    }

    override fun hideLoader() {
        loader.gone()
    }

    override fun hideErrorMessage() {
        error_message.gone()
    }

    override fun showContent() {
        statistics_content.visible()
    }

    override fun hideContent() {
        // INVISIBLE keeps the content's layout space while the loader shows, so the card does not
        // resize when content returns.
        statistics_content.invisible()
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun hide() {
        // GONE removes the whole card from layout, which is used when the activity calendar is
        // disabled.
        visibility = View.GONE
    }
}
