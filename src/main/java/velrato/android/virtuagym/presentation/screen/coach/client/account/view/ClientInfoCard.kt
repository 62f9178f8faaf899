/*
 * Shows a card of navigation items for the selected coach client, and only when the current member
 * has the CREATE_MEMBER permission. The card hooks split the work: initContent injects the
 * presenter and permissions repository, onCardShown inflates the layout, sets up the list and
 * adapter and registers this view with the presenter, and bindContent asks the presenter to load
 * the client. The presenter then pushes items back through showNavigationCards, and item taps go
 * back to presenter.itemClicked. Injection must happen before any other hook reads the lateinit
 * fields.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.account.view

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager

import velrato.android.coaching.domain.db.permission.MemberPermissionsRepository
import velrato.android.common.domain.model.memberpermission.MemberPermissionsOption
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.common.presentation.widget.recyclerviewdecoration.VerticalSpaceItemDecoration
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.account.presenter.ClientInfoCardPresenter
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.model.NavigationCardItem
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.view.NavigationCardAdapter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlinx.android.synthetic.main.view_client_info_card.view.list

import javax.inject.Inject

class ClientInfoCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), ClientInfoCardPresenter.View {

    @Inject
    lateinit var presenter: ClientInfoCardPresenter

    @Inject
    lateinit var memberPermissionsRepository: MemberPermissionsRepository

    private lateinit var adapter: NavigationCardAdapter

    override fun isContentVisible(): Boolean {
        // Visibility depends on this one permission alone, so members without it never get the
        // card's content.
        return memberPermissionsRepository.hasPermission(MemberPermissionsOption.CREATE_MEMBER)
    }

    override fun onCardShown() {
        val contentView = inflate(context, R.layout.view_client_info_card, null)
        setContentView(contentView)

        list.layoutManager = LinearLayoutManager(context)
        val spacing = resources.getDimensionPixelSize(R.dimen.navigation_item_spacing)
        // Adds spacing between items, but with addTopPadding false the first item gets no gap
        // above it.
        list.addItemDecoration(VerticalSpaceItemDecoration(spacing, addTopPadding = false))

        adapter = NavigationCardAdapter(object : NavigationCardAdapter.Listener {
            override fun onItemClick(item: NavigationCardItem) {
                presenter.itemClicked(item)
            }
        })
        list.adapter = adapter

        // The view is registered last, so presenter callbacks can only reach showNavigationCards
        // after the adapter has been assigned.
        presenter.view = this
    }

    override fun initContent() {
        Injector.viewComponent(this).injectClientInfoCard(this)
    }

    override fun bindContent() {
        presenter.loadSelectedCoachClient()
    }

    override fun showNavigationCards(items: List<NavigationCardItem>) {
        adapter.items = items as ArrayList<NavigationCardItem>
        // The whole list is replaced, so a full refresh is used instead of per-item change
        // notifications.
        adapter.notifyDataSetChanged()
    }
}
