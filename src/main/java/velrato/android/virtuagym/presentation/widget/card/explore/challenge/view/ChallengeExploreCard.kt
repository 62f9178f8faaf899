/*
 * A home-screen widget card that shows explore challenges in a two-row grid that scrolls sideways.
 * initViews injects the dependencies, and onContentShown builds the layout and registers the card
 * with the presenter as its view. updateContent asks the presenter to load, and the presenter
 * calls back the View methods to toggle the list, the empty-state text and the shimmer
 * placeholder. The card is displayed only when the club has challenges enabled.
 */
package velrato.android.virtuagym.presentation.widget.card.explore.challenge.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.widget.contentwidget.ContentBaseWidget
import velrato.android.common.presentation.widget.recyclerviewdecoration.HorizontalSpaceItemDecoration
import velrato.android.common.presentation.widget.recyclerviewdecoration.VerticalSpaceItemDecoration
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.explore.challenge.presenter.ChallengeExploreCardPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.widget_collection_view.*

class ChallengeExploreCard(context: Context, attrs: AttributeSet): ContentBaseWidget(context, attrs), ChallengeExploreCardPresenter.View {

    @Inject
    lateinit var presenter: ChallengeExploreCardPresenter

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubFeatures: ClubFeatures

    private lateinit var adapter: ChallengeExploreCardAdapter

    override fun shouldDisplay() = clubFeatures.isChallengesEnabled()

    override fun initViews() {
        // shouldDisplay and the other overrides read fields that stay uninitialised until this
        // runs.
        Injector.viewComponent(this).injectChallengeExploreCard(this)
    }

    override fun updateContent() {
        // This relies on onContentShown having already assigned presenter.view; otherwise loading
        // throws on the lateinit view.
        presenter.loadData()
    }

    override fun onContentShown() {
        val rootView = View.inflate(context, R.layout.widget_collection_view, null)
        setContentView(rootView)
        clearContentPadding()

        // A span count of 2 with horizontal orientation produces two rows that scroll sideways.
        list.layoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)

        val horizontalDivider = HorizontalSpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.content_spacing))
        val verticalDivider = VerticalSpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.label_spacing), false)
        // Edge spacing is enabled only for the horizontal gaps; the vertical decoration is given
        // false.
        horizontalDivider.includeEdges = true

        list.addItemDecoration(horizontalDivider)
        list.addItemDecoration(verticalDivider)

        adapter = ChallengeExploreCardAdapter { challenge ->
            presenter.onChallengeClicked(challenge)
        }
        list.adapter = adapter

        setTopAction(R.string.show_all) {
            presenter.navigator.openChallengeOverview(null)
        }

        // The view is assigned after the adapter exists, so a showItems callback never reaches an
        // uninitialised adapter.
        presenter.view = this
        setTitle(resources.getString(R.string.challenges))
    }

    override fun showItems(items: List<ListItem>) {
        // The whole list is replaced with a copy and every row is redrawn, with no diffing.
        adapter.items = items.toMutableList()
        adapter.notifyDataSetChanged()
    }

    override fun hideList() {
        list.invisible()
    }

    override fun showList() {
        list.visible()
    }

    override fun showEmptyState(stringId: Int) {
        empty_state.text = resources.getString(stringId)
        empty_state.visible()
    }

    override fun hideEmptyState() {
        empty_state.invisible()
    }

    override fun showLoading() {
        // Hiding the empty state first stops an earlier error message from staying visible over
        // the placeholder.
        hideEmptyState()
        challenge_grid_placeholder.startShimmer()
        challenge_grid_placeholder.visible()
    }

    override fun hideLoading() {
        challenge_grid_placeholder.stopShimmer()
        challenge_grid_placeholder.invisible()
    }
}
