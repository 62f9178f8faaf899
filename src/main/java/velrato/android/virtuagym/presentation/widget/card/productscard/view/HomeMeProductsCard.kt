/*
 * Shows a card listing the user's club member credits, with loading, error and empty states.
 * Dependencies are injected in initContent. onCardShown builds the list, its divider and its
 * adapter, then registers the card as the presenter's view. bindContent hands off to
 * presenter.onBind, and the presenter then drives the card through the View methods showLoader,
 * hideLoader, showErrorState and showCredits. Tapping a credit goes through the presenter's
 * navigator to the credit detail.
 */
package velrato.android.virtuagym.presentation.widget.card.productscard.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import velrato.android.coaching.domain.model.credit.ClubMemberCredit
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.common.presentation.widget.loader.BrandAwareLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderDispatchRunnable
import velrato.android.virtuagym.presentation.widget.card.productscard.presenter.HomeMeProductsCardPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

class HomeMeProductsCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), HomeMeProductsCardPresenter.View {

    /**
     * Filled by injectHomeMeProductsCard in initContent; reading it before then throws as an
     * uninitialized lateinit.
     */
    @Inject
    lateinit var presenter: HomeMeProductsCardPresenter

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubFeatures: ClubFeatures

    /**
     * Created in onCardShown; this field and the list's adapter are the same instance.
     */
    lateinit var adapter: ClubMemberCreditItemAdapter

    /**
     * The content shows only when the stored preference is true, and the preference defaults to
     * false when unset.
     */
    override fun isContentVisible(): Boolean = VelratoAppBase.prefs.getBoolean("feature.clients_can_view_credits", false)

    override fun onCardShown() {
        View.inflate(context, R.layout.widget_home_me_products_card, null).also { setContentView(it) }
        findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.list).addItemDecoration(ClubMemberCreditItemDecorator(ContextCompat.getDrawable(context, R.drawable.credit_item_divider)))
        adapter = ClubMemberCreditItemAdapter(clickListener = object : ClubMemberCreditItemAdapter.OnClickListener {
            override fun onCreditClicked(credit: ClubMemberCredit) {
                presenter.navigator.openCreditDetail(credit)
            }
        })
        findViewById<RecyclerView>(R.id.list).adapter = adapter
        // Registered last, after the list and adapter exist, so presenter callbacks find the views
        // they update.
        presenter.view = this
    }

    override fun initContent() {
        Injector.viewComponent(this).injectHomeMeProductsCard(this)
    }

    override fun bindContent() {
        presenter.onBind()
    }

    override fun showCredits(items: List<ClubMemberCredit>) {
        // Animates the visibility and title changes below within the constraint layout.
        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.constraint_layout))
        // An empty list clears the title and removes the list from the layout; otherwise the
        // products title is shown.
        if (items.isNotEmpty()) {
            setTitle(resources.getString(R.string.products))
            findViewById<RecyclerView>(R.id.list).visible()
        } else {
            setTitle(null)
            findViewById<RecyclerView>(R.id.list).gone()
        }

        // Posted to the list, so the items are handled in a later main-thread message, after the
        // visibility changes above.
        findViewById<RecyclerView>(R.id.list).post(ClubFinderDispatchRunnable(10, this, items))
    }

    override fun showLoader() {
        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.constraint_layout))
        findViewById<TextView>(R.id.error).gone()
        // Invisible rather than gone, so the list keeps its space in the layout while the loader
        // shows.
        findViewById<RecyclerView>(R.id.list).invisible()
        findViewById<BrandAwareLoader>(R.id.loader).visible()
    }

    override fun hideLoader() {
        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.constraint_layout))
        findViewById<TextView>(R.id.error).gone()
        findViewById<RecyclerView>(R.id.list).visible()
        findViewById<BrandAwareLoader>(R.id.loader).gone()
    }

    override fun showErrorState() {
        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.constraint_layout))
        findViewById<TextView>(R.id.error).visible()
        findViewById<RecyclerView>(R.id.list).invisible()
        findViewById<BrandAwareLoader>(R.id.loader).gone()
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
