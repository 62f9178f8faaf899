/*
 * Holds what the nutrition history card needs and has no logic of its own: the card reads the
 * injected interactor and user details from it, adds its subscription to the shared set and
 * registers itself as the view.
 */
package velrato.android.virtuagym.presentation.widget.card.nutrition.history.presenter

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.presentation.navigation.FoodAppNavigator
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.model.NutritionHistoryItemJsonModel
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.model.NutritionHistoryRetrieveInteractor
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class NutritionHistoryCardPresenter @Inject constructor() : Presenter() {

    val subscriptions = CompositeSubscription()

    @Inject
    lateinit var retrieveInteractor: NutritionHistoryRetrieveInteractor
    @Inject
    lateinit var navigator: FoodAppNavigator
    @Inject
    lateinit var dateFormatter: DateFormatter
    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Null until the card assigns itself here when it is shown.
     */
    var view: View? = null

    /**
     * Calls the card implements to show day items and to toggle the error and offline notices.
     */
    interface View {
        fun showItems(dayNutritionHistory: List<NutritionHistoryItemJsonModel>, shouldAnimate: Boolean)
        fun showDataError()
        fun hideDataError()
        fun showNoInternet()
        fun hideNoInternet()
        fun loadData()
    }
}
