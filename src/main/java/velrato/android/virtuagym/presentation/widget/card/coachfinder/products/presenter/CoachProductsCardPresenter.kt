/*
 * Keeps the state behind the coach products card: the product list, an expanded flag and the
 * subscriptions the card registers. The card sets itself as view and calls toggleProductsList on
 * each click. The presenter then works out a target height from the per-item height the view
 * reports, and asks the view to animate to it and relabel its top action.
 */
package velrato.android.virtuagym.presentation.widget.card.coachfinder.products.presenter

import velrato.android.coaching.domain.model.coachprofile.CoachProfileProduct
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

class CoachProductsCardPresenter @Inject constructor() : Presenter() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var view: View
    var products = mutableListOf<CoachProfileProduct>()
    var isExpanded = false
    val subscriptions = CompositeSubscription()

    @Inject
    lateinit var resourceRetriever: ResourceRetriever
    @Inject
    lateinit var coachDetailsBus: CoachDetailsBus

    fun toggleProductsList() {
        // Lists of five or fewer products are always shown in full
        if (products.size <= 5) {
            return
        }
        // With isExpanded set, the container grows to fit every product. For example, a 48.6px
        // item height truncates to 48, so eight products give 384. Otherwise it shrinks to three
        // rows, which is 144. The flag then flips and its new value goes to the view, where true
        // selects the show-more label.
        if (isExpanded) {
            val height = view.getProductItemHeight().toInt() * products.size
            view.animateHeight(height, 200)
            isExpanded = false
            view.setTopActionTitle(isExpanded)
        } else {
            val height = view.getProductItemHeight().toInt() * 3
            view.animateHeight(height, 200)
            isExpanded = true
            view.setTopActionTitle(isExpanded)
        }
    }

    /**
     * Implemented by CoachProductsCard. The presenter calls these methods only after the card has
     * assigned itself to view.
     */
    interface View {
        fun setCardTitle(title: String)

        fun showProducts(products: MutableList<CoachProfileProduct>)

        fun setTopActionTitle(collapsed: Boolean)

        fun setTopActionTitleAndListener(title: String)

        fun setCardClickablity(isClickable: Boolean)

        fun animateHeight(height: Int, durationMillis: Long)

        fun getProductItemHeight(): Float

        fun showContent()

        fun hideContent()

        fun showEmptyState()
    }
}
