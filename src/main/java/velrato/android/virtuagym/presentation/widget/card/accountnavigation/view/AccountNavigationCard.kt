/*
 * A card view that lists navigation rows for accounts with coaching features. initContent injects
 * the dependencies and registers the card as the presenter's view. bindContent inflates the
 * layout, wires the list adapter to the presenter and fills the rows. Taps go to the presenter,
 * which calls back into the show methods here, and a Fitzone tap is passed on to a listener set
 * from outside.
 */
package velrato.android.virtuagym.presentation.widget.card.accountnavigation.view

import velrato.android.common.domain.model.club.ClubFeatures
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.feedback.FeedbackOptionsPresenter
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.model.NavigationCardItem
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.presenter.AccountNavigationCardPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * The coach's account links: professional profile, membership, questions, feedback and, with the
 * club feature, Fitzone.
 */
class AccountNavigationCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs),
    AccountNavigationCardPresenter.View {

    @Inject lateinit var presenter: AccountNavigationCardPresenter
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var feedbackOptionsPresenter: FeedbackOptionsPresenter

    interface Listener {
        fun onFitzoneClicked()
    }

    /**
     * Null until setOnFitzoneClickListener runs, so a Fitzone tap before then does nothing.
     */
    private var fitzoneListener: Listener? = null
    private lateinit var adapter: NavigationCardAdapter

    override fun initContent() {
        Injector.viewComponent(this).injectAccountNavigationCard(this)
        // Injection has to come first, because presenter is lateinit until
        // injectAccountNavigationCard fills it.
        presenter.view = this
    }

    override fun bindContent() {
        setContentView(View.inflate(context, R.layout.widget_account_navigation_card, null))
        // Every row tap goes to the presenter with the tapped item, whose type constant identifies
        // the row.
        adapter = NavigationCardAdapter(object : NavigationCardAdapter.Listener {
            override fun onItemClick(item: NavigationCardItem) {
                presenter.handleItemClick(item)
            }
        })
        findViewById<RecyclerView>(R.id.navigation_list).apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified this picks the card's adapter field, since inside apply a bare adapter
            // would refer to the RecyclerView's own property.
            adapter = this@AccountNavigationCard.adapter
        }
        val items = arrayListOf(
            NavigationCardItem(R.drawable.filled_indicator, R.string.professional_profile, type = AccountNavigationCardPresenter.PROFILE_TYPE),
            NavigationCardItem(R.drawable.filled_indicator, R.string.membership, type = AccountNavigationCardPresenter.MEMBERSHIP_TYPE),
            NavigationCardItem(R.drawable.filled_indicator, R.string.faq, type = AccountNavigationCardPresenter.FAQ_TYPE),
            NavigationCardItem(R.drawable.filled_indicator, R.string.help_feedback, type = AccountNavigationCardPresenter.FEEDBACK_TYPE)
        )
        // The Fitzone row is added last and only when the club feature is on, so the list has four
        // or five rows.
        if (ClubFeatures.isFitzoneEnabled()) {
            items.add(NavigationCardItem(R.drawable.filled_indicator, R.string.fitzone, type = AccountNavigationCardPresenter.FITZONE_TYPE))
        }
        showItems(items)
    }

    /**
     * Visibility follows the user's coaching features, read through the presenter's userDetails.
     */
    override fun isContentVisible(): Boolean = presenter.userDetails.hasCoachingFeatures()

    fun setOnFitzoneClickListener(listener: Listener) {
        fitzoneListener = listener
    }

    override fun showItems(items: List<NavigationCardItem>) {
        adapter.items = items
        // The whole list is redrawn on each call, because the adapter is given no diff.
        adapter.notifyDataSetChanged()
    }

    override fun showFeedbackForm() {
        feedbackOptionsPresenter.sendFeedbackEmail(false)
    }

    override fun showFitzone() {
        fitzoneListener?.onFitzoneClicked()
    }

    override fun showLoading() {
        findViewById<View>(R.id.progress).show()
    }

    override fun hideLoading() {
        findViewById<View>(R.id.progress).hide()
    }

    override fun showError() {
        // The same network message is shown for every error.
        dialogFactory.createMessageDialogFromResource(R.string.error_action_requires_network).show()
    }
}
