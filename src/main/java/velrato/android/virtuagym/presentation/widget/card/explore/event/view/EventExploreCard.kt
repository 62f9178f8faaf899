/*
 * A card widget that shows schedule events in a horizontal list and carries out the presenter's
 * View callbacks. onContentShown inflates the layout, sets up the list, the adapter's click
 * handling and the show-all action, and then registers itself as the presenter's view.
 * updateContent uses the stored time of the last load to decide whether the presenter must reload,
 * and then calls loadData. The show and hide callbacks switch among the list, the empty-state text
 * and the shimmer placeholder. Dependencies are filled in by initViews through the injector
 * component.
 */
package velrato.android.virtuagym.presentation.widget.card.explore.event.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.widget.contentwidget.ContentBaseWidget
import velrato.android.common.presentation.widget.recyclerviewdecoration.HorizontalSpaceItemDecoration
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleFilterModel
import velrato.android.virtuagym.presentation.widget.card.explore.event.presenter.EventExploreCardPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.widget_explore_events.view.*

class EventExploreCard @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ContentBaseWidget(context, attrs),
    EventExploreCardPresenter.View {

    @Inject
    lateinit var presenter: EventExploreCardPresenter

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var adapter: EventExploreCardAdapter

    override fun updateContent() {
        // Reads the epoch seconds the presenter saved after a forced load; 0 means none was
        // recorded, which makes lastSync null.
        val preferenceLong = SharedHelpers.getLong(VelratoAppBase, "timestamp_events_explore_loaded", 0L)
        val lastSync = if (preferenceLong == 0L) {
            null
        } else {
            Timestamp.Factory.fromSeconds(preferenceLong)
        }

        // Reload when nothing was loaded yet or the last load happened before today
        val forceReload = lastSync?.let {
            val preferenceLong = SharedHelpers.getLong(VelratoAppBase, "timestamp_events_explore_loaded", 0L)
            val lastSync = if (preferenceLong == 0L) {
                null
            } else {
                Timestamp.Factory.fromSeconds(preferenceLong)
            }
            // For example, a load saved yesterday at 23:00 is before today's 00:00:00, so a reload
            // is forced, while one saved today at 08:00 is not, so the presenter only loads if it
            // holds no events. A null lastSync skips the let, and ?: true forces the reload.
            lastSync!!.isBefore(Timestamp.Factory.now().withTime(0, 0, 0))
        } ?: true

        presenter.loadData(forceReload)
    }

    override fun onContentShown() {
        // The view is inflated without a parent and then handed to setContentView.
        val view = View.inflate(context, R.layout.widget_explore_events, null)
        setContentView(view)
        clearContentPadding()
        // Items scroll sideways, and the decoration adds content_spacing pixels between them.
        list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        list.addItemDecoration(
            HorizontalSpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.content_spacing))
        )
        // A click tracks an analytics action with content type "class" and opens the schedule
        // filtered to the event's activity remote id. activityDefinition must be non-null, or the
        // !! throws.
        adapter.listener = object : EventExploreCardAdapter.Listener {
            override fun onEventClicked(event: ScheduleEvent) {
                val parameterBuilder = AnalyticsParameterBuilder()
                parameterBuilder.putParameter(AnalyticsParameterEvent.CONTENT_TYPE, "class")
                presenter.analyticsInteractor.trackActionWithParameters(
                    AnalyticsEvent.ACTION_EXPLORE_ITEM_CLICK, parameterBuilder)

                val filter = ScheduleFilterModel()
                filter.activityIds = listOf(event.activityDefinition!!.remoteId)

                presenter.navigator.openScheduleForDate(filter)
            }
        }
        list.adapter = adapter

        // The empty-state wording depends on whether the club's schedule day view is enabled.
        if (ClubFeatures.isScheduleDayViewEnabled()) {
            empty_state.setText(R.string.explore_events_empty_state_text_today)
        } else {
            empty_state.setText(R.string.explore_events_empty_state_text)
        }
        setTopAction(R.string.show_all) {
            presenter.navigator.openScheduleForDate(ScheduleFilterModel())
        }

        // This must be assigned before presenter.loadData runs, because the presenter's view is
        // lateinit.
        presenter.view = this
        setTitle(resources.getString(R.string.schedule))
    }

    override fun showEvents(items: List<ScheduleEvent>) {
        // notifyDataSetChanged after submitList rebinds every row as well as applying the diff.
        adapter.submitList(items)
        adapter.notifyDataSetChanged()
    }

    override fun showEmptyState() {
        UIExtensionsUtils.hide(list)
        UIExtensionsUtils.show(empty_state)
    }

    override fun showEventList() {
        UIExtensionsUtils.hide(empty_state)
        UIExtensionsUtils.show(list)
    }

    override fun hideLoadingPlaceholder() {
        UIExtensionsUtils.hide(event_grid_placeholder)
        event_grid_placeholder.stopShimmer()
    }

    override fun showLoadingPlaceholder() {
        // The empty-state text is hidden first, so the placeholder appears over the list area.
        showEventList()
        UIExtensionsUtils.show(event_grid_placeholder)
        event_grid_placeholder.startShimmer()
    }

    override fun initViews() {
        // Fills presenter, clubFeatures and adapter; this must run before any of them is used.
        Injector.getComponent(this).injectEventExploreCard(this)
    }

    override fun shouldDisplay(): Boolean {
        // The card is displayed only when the club has the schedule feature enabled.
        return clubFeatures.isScheduleEnabled()
    }

    companion object {
        private const val CLUB_ID = 0
    }
}
