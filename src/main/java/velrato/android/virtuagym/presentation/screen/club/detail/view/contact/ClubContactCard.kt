/*
 * A dashboard card lists a club's navigation entries and opens a dialog of contact options.
 * ClubContactItemPresenter decides what is shown; the card only renders what it is given and
 * passes taps back. initContent injects the presenter. onCardShown builds the list and its
 * adapter. setData then hands the item to the presenter, which calls back into
 * showNavigationItems. Because the adapter is lateinit, onCardShown must run before setData.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.contact

import android.content.DialogInterface
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.recyclerviewdecoration.VerticalSpaceItemDecoration
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.model.NavigationCardItem
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.view.NavigationCardAdapter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_holder_club_contact_item.*
import ui.options.OptionDialogListener

/**
 * Acts as the presenter's View. Each presenter callback ends up here as a list update or an
 * options dialog.
 */
class ClubContactCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), ClubContactItemPresenter.View {

    @Inject
    lateinit var presenter: ClubContactItemPresenter

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var dialogFactory: DialogFactory

    lateinit var adapter: NavigationCardAdapter

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun bindContent() {
    }

    override fun onCardShown() {
        // The layout is inflated with no parent and then handed to setContentView. The synthetic
        // `list` view only resolves after this call.
        val contactCard = View.inflate(context, R.layout.view_holder_club_contact_item, null)
        setContentView(contactCard)

        list.layoutManager = LinearLayoutManager(context)
        // Navigation rows are separated by a fixed pixel gap taken from the
        // navigation_item_spacing dimension.
        val navigationItemSpacing = resources.getDimensionPixelSize(R.dimen.navigation_item_spacing)
        list.addItemDecoration(VerticalSpaceItemDecoration(navigationItemSpacing, false))

        // The adapter holds no logic of its own: each row tap goes straight to the presenter,
        // which switches on the item's type string.
        adapter = NavigationCardAdapter(object : NavigationCardAdapter.Listener {
            override fun onItemClick(item: NavigationCardItem) {
                presenter.onNavigationItemClicked(item)
            }
        })
        list.adapter = adapter
    }

    override fun showNavigationItems(items: List<NavigationCardItem>) {
        // The cast works for lists coming from the presenter, because setup builds them with
        // arrayListOf. notifyDataSetChanged then redraws every row.
        adapter.items = items as ArrayList<NavigationCardItem>
        adapter.notifyDataSetChanged()
    }

    fun setData(item: ClubContactItem) {
        // The view must be assigned before setup, because setup ends by calling
        // view.showNavigationItems.
        presenter.view = this
        presenter.setup(item)
    }

    override fun initContent() {
        // Fills the @Inject fields, including the presenter, so it must run before setData or any
        // click.
        Injector.viewComponent(this).injectClubContactCard(this)
    }

    override fun isContentVisible(): Boolean {
        return true
    }

    override fun showContactOptions(contactOptions: ArrayList<ClubContactOption>) {
        // Titles are built in the same order as contactOptions, so the position the dialog reports
        // indexes straight back into that list. For example, with [CALL, WEBSITE], position 1 maps
        // to WEBSITE.
        val titles = ArrayList<String>(contactOptions.size)
        contactOptions.forEach { contactOption ->
            titles.add(resources.getString(contactOption.nameResId))
        }
        val optionsDialog = dialogFactory.createOptionsDialog(titles, DialogInterface.OnClickListener { _, position ->
            // When the user chooses an item from the options dialog, we determine the option the user picked. Then we trigger
            // the appropriate option on the presenter.
            val contactOption = contactOptions[position]
            presenter.onContactOptionSelected(contactOption)
        }, null)

        optionsDialog.show()
    }
}
