/*
 * Holds the dependencies and helpers behind the statistics card. These are the user, club, unit,
 * converter and retrieval objects, the view it drives, and a CompositeSubscription. The card
 * assigns itself as view and adds its Rx subscriptions to subscriptions. The view must be set
 * before either helper runs, since both write to it. showStatisticsError swaps the loader for an
 * error message. showTotalTraveled formats a kilometre total in the user's distance unit.
 */
package velrato.android.virtuagym.presentation.widget.card.statistics.presenter

import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DistanceConverter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.widget.card.statistics.model.StatisticsCardRetrieveInteractor
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.text.NumberFormat
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

class StatisticsCardPresenter @Inject constructor() : Presenter() {

    /**
     * The card implements this interface, and it is the only way the presenter reaches the UI.
     */
    interface StatisticsView {
        fun setCaloriesBurned(valueText: String)
        fun setMinutesOfExercise(valueText: String)
        fun setFitnessPoints(valueText: String)
        fun setTotalTraveled(valueText: String)
        fun setTotalTraveledLabelText(stringResId: Int)
        fun showErrorMessage(message: String)
        fun hideErrorMessage()
        fun showLoader()
        fun hideLoader()
        fun show()
        fun hide()
        fun showContent()
        fun hideContent()
    }
    /**
     * The card assigns this in onCardShown; any use before that throws.
     */
    lateinit var view: StatisticsView
    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var clubFeatures: ClubFeatures
    @Inject
    lateinit var resourceRetriever: ResourceRetriever
    @Inject
    lateinit var statisticsCardRetrieveInteractor: StatisticsCardRetrieveInteractor
    @Inject
    lateinit var distanceUnit: DistanceUnit
    @Inject
    lateinit var distanceConverter: DistanceConverter

    /**
     * The card adds its profile fetch here; the presenter only collects the subscriptions.
     */
    val subscriptions = CompositeSubscription()

    fun showStatisticsError() {
        view.hideLoader()
        view.showErrorMessage(resourceRetriever.getString(R.string.error_failed_load_statistics))
    }

    fun showTotalTraveled(totalKm: Long) {
        when (distanceUnit) {
            DistanceUnit.KM -> {
                // NumberFormat.getInstance uses the default locale, so 12345 becomes "12,345" in
                // an English locale.
                val text = NumberFormat.getInstance().format(totalKm)
                view.setTotalTraveled(text)
            }
            DistanceUnit.MILES -> {
                // The mile value is rounded up, not to nearest: if the converter returns 6.2 for
                // 10 km, ceil gives 7, which is then formatted.
                val totalMilesRoundedUp = Math.ceil(distanceConverter.convertKmToMiles(totalKm.toFloat()).toDouble()).toLong()
                val text = NumberFormat.getInstance().format(totalMilesRoundedUp)
                view.setTotalTraveled(text)
            }
        }
    }
}
