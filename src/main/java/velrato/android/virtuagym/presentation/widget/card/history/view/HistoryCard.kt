/*
 * Shows a card with the calorie history, where an overflow menu switches between a seven-day and a
 * four-week view. `initContent` injects the dependencies. `onCardShown` inflates the layout, sets
 * the title, period label and menu, and then registers the card as the presenter's view.
 * `bindContent` asks the presenter to reload its data. Child views are looked up through a lazily
 * created cache, which is cleared whenever a new content view replaces the old one.
 */
package velrato.android.virtuagym.presentation.widget.card.history.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.history.presenter.HistoryCardPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class HistoryCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs) {

    @Inject lateinit var presenter: HistoryCardPresenter
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures

    // Created on first use: the base class shows the card from its constructor, before this
    // class's property initializers have run.
    private var viewsById: LinkedHashMap<Int, View>? = null

    override fun initContent() {
        Injector.viewComponent(this).injectHistoryCard(this)
    }

    override fun onCardShown() {
        val view = View.inflate(context, R.layout.widget_history_card, null)
        setContentView(view)
        // Cached views belong to the layout inflated before, so they are dropped here; otherwise
        // later lookups would return detached views from the old content.
        viewsById?.clear()

        setTitle(resources.getString(R.string.history_card_title))
        updatePeriodText()
        setOverflowMenu(resources.getStringArray(R.array.history_card_overflow_options), overflowOptionsOnItemSelectedListener)
        // The presenter is attached only after the new content is in place, so any call back into
        // the card finds `period_text` in the current layout.
        presenter.view = this
    }

    override fun bindContent() {
        presenter.reloadData()
    }

    /**
     * This getter builds a new listener on each access. Position 0 (`KCAL_DAILY`) selects the
     * seven-day view, and every other position selects the four-week view.
     */
    private val overflowOptionsOnItemSelectedListener get() = object : OnOverflowClickedListener {
        override fun onItemClicked(position: Int) {
            if (position == KCAL_DAILY) presenter.onSevenDaysViewSelected() else presenter.onFourWeeksViewSelected()
        }
    }

    /**
     * The label starts as the "7 days" plural and becomes "4 weeks" when the presenter reports the
     * four-week view. It must run after the content is set, because the cast needs `period_text`
     * to exist.
     */
    fun updatePeriodText() {
        var periodText = resources.getQuantityString(R.plurals.day_plural, 7, 7)

        if (presenter.isFourWeeksSelected()) {
            periodText = resources.getQuantityString(R.plurals.x_weeks, 4, 4)
        }

        (findCachedViewById(R.id.period_text) as TextView).text = periodText
    }

    // Looks up a view by id once and keeps it for later calls.
    fun findCachedViewById(id: Int): View? {
        // Creating the map here, not in an initializer, follows from the existing comment on
        // `viewsById`.
        val cache = viewsById ?: LinkedHashMap<Int, View>().also { viewsById = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById(id)
            // A missed lookup is not stored, so a later call searches again.
            if (view != null) {
                cache[id] = view
            }
        }
        return view
    }

    override fun isContentVisible(): Boolean {
        // The card's content is shown only when the activity calendar is enabled and either a
        // coach has selected a client or the user has no coaching features.
        return (userDetails.hasSelectedCoachClient() || !userDetails.hasCoachingFeatures()) && clubFeatures.isActivityCalendarEnabled()
    }

    companion object {
        /**
         * This is the index of the seven-day option in the overflow menu array.
         */
        const val KCAL_DAILY     = 0
    }
}
