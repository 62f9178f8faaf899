/*
 * Android card that hosts the coach contact list and implements the presenter's View. initContent
 * injects the presenter and dialog factory, onCardShown inflates the list layout, wires adapter
 * clicks to the presenter and assigns itself as presenter.view, and bindContent starts the
 * presenter's profile subscription. Because the presenter calls show and hide as soon as a profile
 * arrives, onCardShown has to have run before bindContent. The phone confirmation dialog reads the
 * number from the presenter's stored profile when OK is pressed.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.contactinfo.view

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.recyclerviewdecoration.VerticalSpaceItemDecoration
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.model.NavigationCardItem
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.view.NavigationCardAdapter
import velrato.android.virtuagym.presentation.widget.card.coach.contactinfo.presenter.CoachContactInfoPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.view_account_navigation_card.view.list
import javax.inject.Inject

class CoachContactInfoCard @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    BaseCardView(context, attrs),
    CoachContactInfoPresenter.View {

    @Inject
    lateinit var presenter: CoachContactInfoPresenter

    @Inject
    lateinit var dialogFactory: DialogFactory

    private lateinit var adapter: NavigationCardAdapter

    override fun initContent() {
        val injector = Injector
        // The component fills the @Inject fields, so presenter and dialogFactory are usable only
        // after this call.
        val component = injector.viewComponent(this)
        component.injectCoachContactInfoCard(this)
    }

    override fun onCardShown() {
        val contentView = View.inflate(context, R.layout.view_account_navigation_card, null)

        setContentView(contentView)

        // The synthetic list reference is looked up inside this card, so it resolves only after
        // the inflated layout has been added by setContentView.
        list.layoutManager = LinearLayoutManager(context)
        // getDimension returns pixels as a float, and toInt truncates, so 12.6 becomes 12.
        val spacing = resources.getDimension(R.dimen.navigation_item_spacing).toInt()
        list.addItemDecoration(VerticalSpaceItemDecoration(spacing, false))

        adapter = NavigationCardAdapter(object : NavigationCardAdapter.Listener {
            override fun onItemClick(item: NavigationCardItem) {
                presenter.onItemClicked(item)
            }
        })
        list.adapter = adapter

        // Assigned last, after the adapter exists, so a profile arriving later can reach show,
        // hide or setNavigationItems safely.
        presenter.view = this
    }

    override fun bindContent() {
        presenter.onCardInitiated()
    }

    /**
     * Always reports the content as visible; hiding the card is done through the view's visibility
     * in hide instead.
     */
    override fun isContentVisible(): Boolean = true

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun hide() {
        // GONE also removes the card's space from the layout, unlike INVISIBLE.
        visibility = View.GONE
    }

    override fun showPhoneCallDialog() {
        val dialog = dialogFactory.createPromptDialog(R.string.confirm_call, R.string.dialog_call_confirmation)
        dialog.okCancelListener = (object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                // The number is read from the presenter's current profile at the moment OK is
                // pressed, not when the dialog was built.
                presenter.externalActionHandler.dialPhone(presenter.coachProfile.phone)
                dialog?.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.cancel()
            }
        })
        dialog.show()
    }

    override fun setNavigationItems(items: List<NavigationCardItem>) {
        // The list passed in must be an ArrayList, since this cast throws for other List
        // implementations.
        adapter.items = items as ArrayList<NavigationCardItem>
        adapter.notifyDataSetChanged()
    }

    override fun setCardTitle(cardTitle: String) {
        setTitle(cardTitle)
    }
}
