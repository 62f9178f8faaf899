/*
 * Hosts the client notes screen and serves as the NoteOverviewView that NoteOverviewPresenter
 * drives. onViewCreated injects dependencies, builds the list adapter and the category spinner,
 * and wires the refresh, write and filter actions. It then sets presenter.view and restores the
 * spinner to presenter.category, which can trigger a load. While the fragment is resumed, the
 * presenter runs its own onResume work, and onPause clears the presenter's subscriptions.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.coaching.domain.model.note.MemberNoteType
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.getNavigationBarHeight
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.model.NoteOverViewNoteItem
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.presenter.NoteOverviewPresenter
import velrato.android.virtuagym.presentation.widget.card.coach.tabtip.TipCard
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_coach_client_notes.*

class NoteOverviewFragment : Fragment(), NoteOverviewView, NoteOverviewAdapter.OnNoteOverviewItemClickedListener {

    @Inject
    lateinit var presenter: NoteOverviewPresenter
    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var dialogFactory: DialogFactory
    @Inject
    lateinit var accentColor: AccentColor

    internal lateinit var noteOverviewAdapter: NoteOverviewAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_coach_client_notes, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Clearing here drops pending presenter work, so its results do not reach this screen
        // while it is paused.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lateinit fields below are only usable after this call, so nothing before this point
        // may touch presenter, imageLoader, dialogFactory or accentColor.
        Injector.fragmentComponent(this).inject(this)

        noteOverviewAdapter = NoteOverviewAdapter(this@NoteOverviewFragment)

        // Pull-to-refresh reloads using whatever category the presenter holds, and hideRefreshing
        // is what stops the indicator afterwards.
        swipe_refresh.setOnRefreshListener { presenter.loadNotes() }

        // Adds the navigation bar height to the bottom padding from the layout; context!! throws
        // if the fragment is no longer attached.
        val paddingBottom = scroll_view.paddingBottom + context!!.getNavigationBarHeight()
        scroll_view.setPadding(
            scroll_view.paddingLeft,
            scroll_view.paddingTop,
            scroll_view.paddingRight,
            paddingBottom
        )
        write_note.setOnClickListener { presenter.onWriteButtonClicked() }
        notes_header.setOnClickListener { presenter.onFilterClicked() }

        no_content.setContent(
            R.drawable.ic_no_notes,
            R.string.no_notes
        )

        // The spinner lists "All" at index 0 and then each MemberNoteType in declaration order, so
        // spinner position p maps to values()[p - 1]. For example, position 2 is the second type.
        val types = MemberNoteType.values()
        val categories = ArrayList<String>(types.size)
        categories.add(getString(R.string.all))
        for (type in types) {
            categories.add(getString(type.nameResId))
        }
        val adapter = ArrayAdapter(context!!, R.layout.view_holder_spinner_item_right, categories)
        adapter.setDropDownViewResource(R.layout.view_holder_spinner_item_right)

        category.adapter = adapter

        val background: Drawable = category.background
        // SRC_ATOP tints the spinner background with the accent color while keeping the drawable's
        // own shape.
        background.setColorFilter(accentColor.getColor(), PorterDuff.Mode.SRC_ATOP)

        category.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 means no filter. Every selection reloads notes, including a selection
                // made by selectCategory.
                if (position == 0) {
                    presenter.category = null
                } else {
                    presenter.category = MemberNoteType.values()[position - 1]
                }
                presenter.loadNotes()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        notes_list.layoutManager = LinearLayoutManager(activity)
        notes_list.isNestedScrollingEnabled = false
        notes_list.adapter = noteOverviewAdapter

        presenter.view = this

        // Puts the spinner back on the presenter's current category, so a recreated view shows the
        // same filter.
        selectCategory(presenter.category)

        presenter.view.showMemberPicture(presenter.userDetails.avatarUrl)
    }

    override fun showNotes(notes: MutableList<NoteOverViewNoteItem>) {
        // post runs submitList on the UI thread after the work already queued there, so presenter
        // callbacks need not be on that thread.
        notes_list.post {
            noteOverviewAdapter.submitList(notes)
        }
    }

    override fun showNotesList() {
        notes_list.visible()
    }

    override fun hideNotesList() {
        notes_list.invisible()
    }

    // The presenter gets the chosen index within edit_note_options and the item it applies to.
    override fun showEditOptions(item: NoteOverViewNoteItem) {
        val options = resources.getStringArray(R.array.edit_note_options).toList()
        dialogFactory.createOptionsDialog(
            options,
            { _, which -> presenter.onOptionSelected(which, item) },
            null
        ).show()
    }

    // Types are matched by technicalValue rather than identity. A category that matches no type
    // leaves the selection as it was.
    fun selectCategory(category: MemberNoteType?) {
        if (category != null) {
            // The spinner lists "All" first, so each type sits one position further
            MemberNoteType.values().forEachIndexed { index, type ->
                if (type.technicalValue == category.technicalValue) {
                    this.category.setSelection(index + 1)
                }
            }
        } else {
            // "All" is the first item of the spinner
            this.category.setSelection(0)
        }
    }

    override fun showMemberPicture(url: String?) {
        imageLoader.load(url, ImageQualityPath.NOTE_THUMB_220_220)
            .centerCrop()
            .into(member_picture)
    }

    override fun showTabTip() {
        coach_tip_card.setContent(
            resources.getString(R.string.notes_tab_tip_title),
            resources.getString(R.string.notes_tab_tip_explanation),
            object : TipCard.Listener {
                override fun onTipDismissed() {
                    // Dismissing the tip stores false under this key in the presenter's tab tip
                    // preferences.
                    presenter.tabTipPrefsInteractor.setTabTipEnabled("coach.tab_tip_coach_notes_enabled", false)
                }
            }
        )
        coach_tip_card.setTipPosition(3, 5)
    }

    override fun showEmptyState() {
        no_content.visibility = View.VISIBLE
    }

    override fun hideEmptyState() {
        no_content.visibility = View.GONE
    }

    override fun setNotesAmount(amount: Int) {
        // The amount fills the placeholder in the R.string.notes format string.
        this.amount.text = getString(R.string.notes, amount)
    }

    override fun hideRefreshing() {
        swipe_refresh.isRefreshing = false
    }

    override fun onNoteItemClicked(noteItem: NoteOverViewNoteItem) {
        if (noteItem.position.toLong() == presenter.userDetails.userId) {
            presenter.view.showEditOptions(noteItem)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
