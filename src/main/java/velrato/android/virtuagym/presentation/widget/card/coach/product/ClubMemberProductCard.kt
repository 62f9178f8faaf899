/*
 * Shows a card listing the club member's credits, driven by ClubMemberProductCardPresenter.
 * initContent injects the dependencies, bindContent asks the presenter to load credits, and
 * onCardShown inflates the layout, wires the list and registers this card as the presenter's view.
 * The presenter then moves the card between loader, error and credit list through showLoader,
 * showError and showCredits. Tapping a credit goes from the adapter through presenter.view back to
 * onCreditClicked here, which opens the credit detail screen.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.product

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionManager
import velrato.android.coaching.domain.model.credit.ClubMemberCredit
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.setVisible
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderDispatchRunnable
import velrato.android.virtuagym.presentation.widget.card.productscard.view.ClubMemberCreditItemAdapter
import velrato.android.virtuagym.presentation.widget.card.productscard.view.ClubMemberCreditItemDecorator
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.widget_club_member_product_card.*
import javax.inject.Inject

public class ClubMemberProductCard(
    context: Context,
    attrs: AttributeSet
) : BaseCardView(context, attrs), ClubMemberProductCardPresenter.View {

    @Inject
    public lateinit var presenter: ClubMemberProductCardPresenter

    @Inject
    public lateinit var userDetails: UserDetails

    @Inject
    public lateinit var navigator: Navigator

    /**
     * Created in onCardShown. It is lateinit, so reading it before then throws.
     */
    internal lateinit var adapter: ClubMemberCreditItemAdapter

    override fun initContent() {
        Injector.obtain(this).injectClubMemberProductCard(this)
    }

    override fun bindContent() {
        presenter.loadCredits()
    }

    override fun showContent() {
        setVisible()
    }

    /**
     * The card only appears for users with a coach client member id; an id of 0 hides it.
     */
    override fun isContentVisible(): Boolean {
        return userDetails.getCoachClientMemberId() != 0L
    }

    override fun onCardShown() {
        val contentView: View = View.inflate(context, R.layout.widget_club_member_product_card, null)
        setContentView(contentView)

        setTitle(resources.getString(R.string.club_member_product_card_title))

        list.layoutManager = LinearLayoutManager(context)
        list.addItemDecoration(ClubMemberCreditItemDecorator(ContextCompat.getDrawable(context, R.drawable.credit_item_divider)))

        // Clicks are routed through presenter.view, which is this card once the assignment at the
        // end of this method has run.
        adapter = ClubMemberCreditItemAdapter(object : ClubMemberCreditItemAdapter.OnClickListener {
            override fun onCreditClicked(credit: ClubMemberCredit) {
                presenter.view.onCreditClicked(credit)
            }
        })
        list.adapter = adapter
        presenter.view = this
    }

    override fun showCredits(clubMemberCredits: List<ClubMemberCredit>) {
        // The transition animates the visibility changes below within the constraint layout. An
        // empty credit list hides the list entirely rather than leaving blank space.
        TransitionManager.beginDelayedTransition(constraint_layout)
        error.visibility = View.GONE
        list.visibility = if (clubMemberCredits.isEmpty()) View.GONE else View.VISIBLE
        loader.visibility = View.GONE
        // The credits go to a runnable posted to the list, so it runs later on the main thread
        // instead of inside this call.
        list.post(ClubFinderDispatchRunnable(9, this, clubMemberCredits))
    }

    override fun showError() {
        TransitionManager.beginDelayedTransition(constraint_layout)
        error.visibility = View.VISIBLE
        // INVISIBLE keeps the list's space in the layout, so the card does not shrink while the
        // error or loader shows.
        list.visibility = View.INVISIBLE
        loader.visibility = View.GONE
    }

    override fun showLoader() {
        TransitionManager.beginDelayedTransition(constraint_layout)
        error.visibility = View.GONE
        list.visibility = View.INVISIBLE
        loader.visibility = View.VISIBLE
    }

    override fun onCreditClicked(credit: ClubMemberCredit) {
        navigator.openCreditDetail(credit)
    }

    companion object {
        const val DEFAULT_STATE: Int = 0
    }
}
