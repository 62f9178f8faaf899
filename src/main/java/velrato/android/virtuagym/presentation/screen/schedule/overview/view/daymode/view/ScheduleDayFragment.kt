/*
 * Shows one day of the schedule as a list page. It acts as the presenter's View and hands data
 * loading and item clicks to an outer Listener. The setup order matters: onCreate injects the
 * presenter, onViewCreated builds the adapter and sets presenter.view, and each onResume reloads,
 * so the list refreshes whenever the page returns to the front. The day comes from the
 * EXTRA_TIMESTAMP argument that the page adapter writes. After each show call, exactly one of
 * list, loader and empty view is visible.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view.daymode.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleEventItem
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.ScheduleEventAdapter
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.ScheduleEventItemViewHolder
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.daymode.presenter.ScheduleDayPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.fragment_schedule_day_pager_day_page.*
import javax.inject.Inject

class ScheduleDayFragment : Fragment(), ScheduleDayPresenter.View {

    companion object {
        const val EXTRA_TIMESTAMP = "extra_timestamp"
    }

    @Inject
    lateinit var presenter: ScheduleDayPresenter
    lateinit var adapter: ScheduleEventAdapter
    /**
     * Must be set before any load runs or any item is clicked, because both go through it; the
     * page adapter sets it when it creates the fragment.
     */
    lateinit var listener: Listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Injector.fragmentComponent(this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_schedule_day_pager_day_page, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // This relies on onViewCreated having already set presenter.view, which holds because
        // onResume comes after it in the fragment lifecycle.
        presenter.loadItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = ScheduleEventAdapter(object : ScheduleEventItemViewHolder.EventItemListener {
            override fun onItemClicked(item: ScheduleEventItem) {
                listener.onEventItemClicked(item)
            }
        }, {})

        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter

        presenter.view = this
    }

    /**
     * Hands the suspend load to the listener, so the outer screen decides where a day's events and
     * active filter come from.
     */
    override suspend fun loadEventDayResults(timestamp: Timestamp) : ScheduleDayPresenter.EventDayResults {
        return  listener.loadEventDayResults(timestamp)
    }

    override fun showItems(items: List<ListItem>) {
        // The load may finish after the view is destroyed; a null list then skips the update.
        list?.let {
            no_content_view.gone()
            list.visible()
            loader.gone()

            adapter.setItems(items.toMutableList())
        }
    }

    override fun showNoResults() {
        showEmptyState(R.drawable.ic_calendar_two_tone, R.string.schedule_no_results_for_day_empty_state)
    }

    override fun showNoFilteredResults() {
        showEmptyState(R.drawable.ic_calendar_two_tone, R.string.schedule_no_filtered_results_for_day_empty_state)
    }

    override fun showNoNetwork() {
        showEmptyState(R.drawable.ic_no_network_empty_state, R.string.error_no_network_connection)
    }

    /**
     * Shared by the three empty-state callbacks; like showItems, it skips the update when the view
     * no longer exists.
     */
    fun showEmptyState(@DrawableRes icon: Int, @StringRes text: Int) {
        list?.let {
            list.gone()
            loader.gone()

            with(no_content_view) {
                setContent(icon, text)
                forceTextViewGroupWrapMode()
                forceTextViewsIncludeFontPadding()
                visibility = View.VISIBLE
            }
        }
    }

    override val timestamp: Timestamp
        get() {
            // Casts without a null check, so reading this before the arguments hold
            // EXTRA_TIMESTAMP throws instead of returning null.
            return arguments?.getSerializable(EXTRA_TIMESTAMP) as Timestamp
        }

    /**
     * The presenter calls this at the start of each load, before the suspend call, so the loader
     * shows while results are fetched.
     */
    override fun showLoading() {
        no_content_view.gone()
        list.gone()
        loader.visible()
    }

    /**
     * Implemented by the screen that owns the pager; a single instance serves every day page.
     */
    interface Listener {
        fun onEventItemClicked(item: ScheduleEventItem)
        suspend fun loadEventDayResults(timestamp: Timestamp) : ScheduleDayPresenter.EventDayResults
    }
}
