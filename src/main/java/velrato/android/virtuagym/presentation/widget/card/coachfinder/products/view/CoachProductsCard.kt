/*
 * Shows a coach's products as a card with a stack of item rows whose height can be animated
 * between three rows and the full list. The card injects itself, subscribes its presenter to
 * coach-profile updates through CoachDetailsBus, and then hands itself to the presenter as view.
 * Clicks on the card go to the presenter's toggle, which calls back into getProductItemHeight,
 * animateHeight and setTopActionTitle here.
 */
package velrato.android.virtuagym.presentation.widget.card.coachfinder.products.view

import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import app.click2.ClickHandler
import velrato.android.coaching.domain.model.coachprofile.CoachProfileProduct
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.common.presentation.widget.circularprogressbar.AnimatorUpdateDispatcher
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.location.MultiCallback
import velrato.android.virtuagym.presentation.widget.card.coachfinder.products.presenter.CoachProductsCardPresenter
import velrato.android.virtuagym.presentation.widget.dalremex.DalreMexItemView
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class CoachProductsCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), CoachProductsCardPresenter.View {

    companion object {
        const val DEFAULT_COUNT = 0
    }

    @Inject
    lateinit var presenter: CoachProductsCardPresenter

    override fun bindContent() {
        // The subscription is stored in the presenter's CompositeSubscription so that it can be
        // released together with anything else kept there.
        val subscription = CoachDetailsBus.subscribeToCoachProfile(MultiCallback(presenter, 7))
        presenter.subscriptions.add(subscription)
    }

    override fun onCardShown() {
        setContentView(View.inflate(context, R.layout.widget_coach_products_card, null))
        // presenter.view is lateinit, so it must be assigned before the first click reaches
        // toggleProductsList. That happens on the next line, before this method returns.
        setCardClickListener { presenter.toggleProductsList() }
        presenter.view = this
    }

    override fun setCardTitle(title: String) {
        setTitle(title)
    }

    /**
     * Clears the container first, so repeated calls replace the rows rather than append to them.
     * Then one DalreMexItemView is added per product, in list order. An empty list leaves the
     * container empty.
     */
    override fun showProducts(coachProducts: MutableList<CoachProfileProduct>) {
        (findViewCached(R.id.products_container) as LinearLayout).removeAllViews()

        for (i in coachProducts.indices) {
            val product = coachProducts[i]
            val itemView = DalreMexItemView(context, product, null)
            (findViewCached(R.id.products_container) as LinearLayout).addView(itemView)
        }
    }

    override fun setCardClickablity(isClickable: Boolean) {
        if (isClickable) {
            // Re-attaches the same toggle listener that onCardShown installs, so enabling clicks
            // again restores the expand and collapse behaviour.
            setCardClickListener { presenter.toggleProductsList() }
        }  else {
            clearCardClickListener()
        }
    }

    override fun setTopActionTitleAndListener(title: String) {
        setTopAction(title, ClickHandler(this, 4))
    }

    /**
     * A true value selects the show-more text. The presenter passes true right after shrinking to
     * three rows.
     */
    override fun setTopActionTitle(collapsed: Boolean) {
        val viewText = if (collapsed) {
            resources.getString(R.string.show_more)
        } else {
            resources.getString(R.string.show_less)
        }

        topActionTextView.text = viewText
    }

    /**
     * Only the top action is hidden here. The card itself and its content container stay as they
     * are.
     */
    override fun showEmptyState() {
        hideTopAction()
    }

    /**
     * Resources.getDimension returns the dimension scaled to pixels as a Float. The presenter
     * truncates it with toInt before multiplying.
     */
    override fun getProductItemHeight(): Float {
        return resources.getDimension(R.dimen.coach_product_item_height)
    }

    override fun animateHeight(height: Int, duration: Long) {
        // Starts from the container's current laid-out height, which is 0 if it has not been
        // measured yet. The animation runs toward the requested height.
        val anim = ValueAnimator.ofInt((findViewCached(R.id.products_container) as LinearLayout).height, height)

        // A factor of 2 makes the slowdown near the end stronger than the default of 1.
        anim.interpolator = DecelerateInterpolator(2F)
        anim.duration = duration
        // A ValueAnimator only produces values and changes no layout itself. The interpolated
        // heights reach the card through this update listener.
        anim.addUpdateListener(AnimatorUpdateDispatcher(this, 10))
        anim.start()
    }

    override fun isContentVisible(): Boolean {
        return true
    }

    override fun initContent() {
        // presenter is lateinit, so injection has to happen before bindContent or onCardShown
        // touch it.
        Injector.viewComponent(this).injectCoachProductsCard(this)
    }

    override fun showContent() {
        UIExtensionsUtils.show(this)
    }

    override fun hideContent() {
        UIExtensionsUtils.hide(this)
    }
}
