/*
 * Shows the history of one activity as two linked RecyclerViews: a horizontal graph and a vertical
 * list that hold the same entries in opposite order, so graph index g matches list index
 * count-1-g. The presenter is bound in onCreate and fills the screen through the View overrides:
 * the definition sets up the filter popup, and the two item lists each build a type-specific
 * adapter and preselect the entry whose activityId equals the local id extra. Both adapters are
 * lateinit, so the scroll listener, click handling and filter listeners only work once
 * showListItems and showGraphItems have run. While the screen is resumed, graph and list clicks
 * arrive through RxBus and go to selectPosition. A filter choice rewrites the graph adapter's
 * metricIndex.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view

import android.os.Bundle
import android.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activitydefinition.Type
import velrato.android.common.data.RxBus
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.fitsSystemWindowsVertically
import velrato.android.common.extensions.hideShadow
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.show
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.history.presenter.ActivityHistoryPresenter
import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphAdapter
import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphAdapterCardio
import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphAdapterStrength
import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphItem
import velrato.android.ui.activity.presentation.screen.activity.history.view.list.ActivityHistoryListAdapter
import velrato.android.ui.activity.presentation.screen.activity.history.view.list.ActivityHistoryListAdapterCardio
import velrato.android.ui.activity.presentation.screen.activity.history.view.list.ActivityHistoryListAdapterStrength
import velrato.android.ui.activity.presentation.screen.activity.history.view.list.ActivityHistoryListItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_activity_history.*
import rx.subscriptions.CompositeSubscription

class ActivityHistoryActivity : BaseActivity(), ActivityHistoryPresenter.View {

    /**
     * Intent extra keys. The local id picks the entry to preselect, and the definition remote id
     * is what activityId reports.
     */
    companion object {
        const val EXTRA_ACTIVITY_LOCAL_ID = "extra_activity_local_id"
        const val EXTRA_ACTIVITY_DEFINITION_ID = "extra_activity_definition_remote_id"
    }

    /**
     * Assigned only in showListItems. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listAdapter: ActivityHistoryListAdapter

    @Inject
    lateinit var presenter: ActivityHistoryPresenter

    @Inject
    lateinit var activityHistoryBus: ActivityHistoryBus

    /**
     * Falls back to -1 when the extra is absent, so the preselect loops usually find no match and
     * leave the selection at -1.
     */
    private val activityLocalId: Long by lazy {
        intent.getLongExtra(EXTRA_ACTIVITY_LOCAL_ID, -1L)
    }

    private val activityDefinitionRemoteId: Long by lazy {
        intent.getLongExtra(EXTRA_ACTIVITY_DEFINITION_ID, -1L)
    }

    /**
     * Built in showActivityDefinition, and only for the STRENGTH and CARDIO branches.
     */
    lateinit var popupMenu: PopupMenu

    lateinit var graphAdapter: ActivityHistoryGraphAdapter

    /**
     * Holds the bus subscriptions made in onResume. They are cleared in onPause, so clicks are
     * handled only while resumed and repeated resumes don't stack duplicate handlers.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Returns the definition's remote id, not the local activity id.
     */
    override val activityId: Long
        get() {
            return activityDefinitionRemoteId
        }

    /**
     * Each RecyclerView gets its own instance. Mirroring happens only from the view the user is
     * dragging, so the programmatic smooth scroll of the other view, which also fires onScrolled
     * on its own listener, is not echoed back.
     */
    inner class ParallelScrollListener : RecyclerView.OnScrollListener() {
        var scrollingView: RecyclerView? = null
        /**
         * Last index already mirrored, so a new smooth scroll starts only when that index changes,
         * not on every scrolled pixel.
         */
        var lastPosition: Int = -1

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> scrollingView = null
                RecyclerView.SCROLL_STATE_DRAGGING -> scrollingView = recyclerView
                // SETTLING keeps scrollingView, so a fling after a drag goes on driving the other
                // view until the scroll goes idle.
                RecyclerView.SCROLL_STATE_SETTLING -> {
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val graphRecyclerView = activity_history_horizontal_list
            val listRecyclerView = activity_history_vertical_list
            // True only for events from the graph while the user has dragged the graph.
            // Programmatic scrolls of the graph leave scrollingView null here.
            val graphScroll = (recyclerView == graphRecyclerView && scrollingView == graphRecyclerView)
            val listScroll = (recyclerView == listRecyclerView && scrollingView == listRecyclerView)
            if (graphScroll) {
                val layoutManager = graphRecyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
                // Dragging the graph further past its start moves the list to its last item
                if (firstVisibleItem == 0 && dx < -30) {
                    listRecyclerView.smoothScrollToPosition(listAdapter.itemCount - 1)
                    return
                }
                val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                // The rightmost fully visible graph item maps to the list's top. With 10 items and
                // graph index 7 last visible, the list scrolls to 10-1-7 = 2. This uses the list's
                // count for a graph index, so it relies on both lists having the same length.
                if (lastPosition != lastVisibleItem) {
                    lastPosition = lastVisibleItem
                    val scrollPosition = listAdapter.itemCount - 1 - lastVisibleItem
                    listRecyclerView.smoothScrollToPosition(scrollPosition)
                }
            } else {
                if (listScroll) {
                    val layoutManager = listRecyclerView.layoutManager as LinearLayoutManager
                    val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                    // Dragging the list further past its end moves the graph to its first item
                    if (lastVisibleItem == listAdapter.itemCount - 1 && dy > 30) {
                        graphRecyclerView.smoothScrollToPosition(0)
                        return
                    }

                    // The list mirrors by its first fully visible row. With 10 graph items and row
                    // 3 at the top, the graph scrolls to 10-1-3 = 6.
                    val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (lastPosition != firstVisibleItem) {
                        lastPosition = firstVisibleItem
                        val scrollPosition = graphAdapter.itemCount - 1 - firstVisibleItem
                        graphRecyclerView.smoothScrollToPosition(scrollPosition)
                    }
                }
            }
        }
    }

    /**
     * Toggles the selection shown on both views. Tapping the selected entry clears it; tapping
     * another entry moves the selection there. The list highlight is applied after a delay so the
     * smooth scroll can move first: 150 ms when the new list row is one below the old one, else
     * 500 ms. With nothing selected (-1) and list row 0 tapped, 0-(-1) = 1 gives 150 ms.
     */
    fun selectPosition(graphPosition: Int, listPosition: Int) {
        var animationTime = 500L
        if (listPosition - listAdapter.selectedPosition == 1) {
            animationTime = 150L
        }
        // Nothing selected yet, so only the new row needs redrawing.
        if (listAdapter.selectedPosition == -1) {
            activity_history_horizontal_list.smoothScrollToPosition(graphPosition)
            activity_history_vertical_list.smoothScrollToPosition(listPosition)
            activity_history_vertical_list.postDelayed(
                {
                    listAdapter.selectedPosition = listPosition
                    listAdapter.notifyItemChanged(listPosition)
                },
                animationTime
            )
        } else if (listAdapter.selectedPosition == listPosition) {
            activity_history_horizontal_list.smoothScrollToPosition(graphPosition)
            activity_history_vertical_list.smoothScrollToPosition(listPosition)
            activity_history_vertical_list.postDelayed(
                {
                    listAdapter.selectedPosition = -1
                    listAdapter.notifyDataSetChanged()
                },
                animationTime
            )
        } else {
            listAdapter.selectedPosition = -1
            activity_history_horizontal_list.smoothScrollToPosition(graphPosition)
            activity_history_vertical_list.smoothScrollToPosition(listPosition)
            activity_history_vertical_list.postDelayed(
                {
                    listAdapter.selectedPosition = listPosition
                    listAdapter.notifyDataSetChanged()
                },
                animationTime
            )
        }
        // The graph selection changes at once, with no delay. On a switch, both the old and the
        // new graph items are notified so the old highlight is removed.
        if (graphAdapter.selectedPosition == -1) {
            graphAdapter.selectedPosition = graphPosition
            graphAdapter.notifyItemChanged(graphPosition)
        } else if (graphAdapter.selectedPosition == graphPosition) {
            graphAdapter.selectedPosition = -1
            graphAdapter.notifyItemChanged(graphPosition)
        } else {
            val oldSelectedPosition = graphAdapter.selectedPosition
            graphAdapter.selectedPosition = graphPosition
            graphAdapter.notifyItemChanged(oldSelectedPosition)
            graphAdapter.notifyItemChanged(graphPosition)
        }
    }

    /**
     * Picks the list adapter by definition type. It then preselects the first item whose history
     * entry has the local activity id and scrolls straight to it without animation.
     */
    override fun showListItems(definition: ActivityDefinition, items: List<ActivityHistoryListItem>) {
        listAdapter = when (definition.type) {
            Type.STRENGTH -> ActivityHistoryListAdapterStrength()
            Type.CARDIO -> ActivityHistoryListAdapterCardio()
        }
        // Each call adds another listener to the view and replaces its layout manager and adapter.
        activity_history_vertical_list.addOnScrollListener(ParallelScrollListener())
        activity_history_vertical_list.layoutManager = ParallelLinearLayoutManager(this)
        activity_history_vertical_list.adapter = listAdapter
        var selectedPosition = -1
        for (i in items.indices) {
            if (items[i].historyItem.activityId == activityLocalId) {
                selectedPosition = i
                break
            }
        }
        listAdapter.selectedPosition = selectedPosition
        listAdapter.items = items
        listAdapter.notifyDataSetChanged()
        activity_history_vertical_list.scrollToPosition(selectedPosition)
    }

    /**
     * Picks the graph adapter by definition type and preselects like the list does. With no match,
     * it scrolls to the last item instead. For example, 12 items and no match scroll to index 11.
     */
    override fun showGraphItems(definition: ActivityDefinition, items: List<ActivityHistoryGraphItem>) {
        graphAdapter = when (definition.type) {
            Type.STRENGTH -> ActivityHistoryGraphAdapterStrength()
            Type.CARDIO -> ActivityHistoryGraphAdapterCardio()
        }
        activity_history_horizontal_list.addOnScrollListener(ParallelScrollListener())
        activity_history_horizontal_list.layoutManager = ParallelLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL)
        activity_history_horizontal_list.adapter = graphAdapter
        var selectedPosition = -1
        for (i in items.indices) {
            if (items[i].item.activityId == activityLocalId) {
                selectedPosition = i
                break
            }
        }
        graphAdapter.selectedPosition = selectedPosition
        graphAdapter.items = items
        graphAdapter.notifyDataSetChanged()
        activity_history_horizontal_list.scrollToPosition(if (selectedPosition == -1) items.size - 1 else selectedPosition)
    }

    /**
     * Chooses the filter labels and the listener that maps a label index to a metric, from the
     * type and the usesWeights or hasDistance flag. For any other type it returns before the popup
     * is built, so the dropdown is never shown or wired.
     */
    override fun showActivityDefinition(definition: ActivityDefinition) {
        // Set up the filter dropdown
        val strings: Array<out String>
        val dropdownListener: SpinnerOnItemSelectedListener
        when (definition.type) {
            Type.STRENGTH -> {
                if (definition.usesWeights) {
                    strings = resources.getStringArray(R.array.activity_statistics_strength_uses_weights_filters)
                    dropdownListener = SpinnerOnItemSelectedListenerStrengthUsesWeights()
                } else {
                    strings = resources.getStringArray(R.array.activity_statistics_strength_filters)
                    dropdownListener = SpinnerOnItemSelectedListenerStrength()
                }
            }
            Type.CARDIO -> {
                if (definition.hasDistance) {
                    strings = resources.getStringArray(R.array.activity_statistics_cardio_has_distance_filters)
                    dropdownListener = SpinnerOnItemSelectedListenerCardioHasDistance()
                } else {
                    strings = resources.getStringArray(R.array.activity_statistics_cardio_filters)
                    dropdownListener = SpinnerOnItemSelectedListenerCardio()
                }
            }
            else -> return
        }
        popupMenu = PopupMenu(this, dropdown)
        popupMenu.setOnMenuItemClickListener { menuItem ->
            val menu = popupMenu.menu
            // Menu items are added without ids, so the clicked item's index is found by comparing
            // it against each entry.
            for (index in 0 until menu.size()) {
                if (menu.getItem(index) == menuItem) {
                    dropdownListener.applySelection(index)
                }
            }
            dropdown_value.text = menuItem.title
            true
        }
        strings.forEach { popupMenu.menu.add(it) }
        // Applies the first filter at once, so the graph opens on that filter's metric and the
        // label matches it.
        dropdownListener.applySelection(0)
        dropdown_value.text = popupMenu.menu.getItem(0).title
        dropdown.setOnClick { popupMenu.show() }
        dropdown.show()
    }

    /**
     * Sets the layout, then injection, so presenter and bus exist before use. bindView comes after
     * the views are set up, so View callbacks made from it find the layout in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_history)
        InjectorActivityUI.activityComponent(this).injectActivityHistoryActivity(this)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        toolbar.show()
        setSupportActionBar(toolbar)

        displayBackArrow(toolbar)
        supportActionBar?.title = resources.getString(R.string.history)
        toolbar.hideShadow()

        activity_history_vertical_list.fitsSystemWindowsVertically(top_part)

        // Lets the list apply the insets itself, then returns a copy with every system window
        // inset set to zero.
        activity_history_vertical_list.setOnApplyWindowInsetsListener { view, windowInsets ->
            view.onApplyWindowInsets(windowInsets)
            windowInsets.replaceSystemWindowInsets(0, 0, 0, 0)
        }

        presenter.bindView(this)
    }

    override fun onPause() {
        super.onPause()
        // clear() unsubscribes and removes the subscriptions but keeps the composite usable. After
        // unsubscribe(), any later add in onResume would be unsubscribed immediately.
        subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, not once per creation.
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.ACTIVITY_HISTORY)

        // A graph click is converted to a list index. Graph index 2 with 10 list items selects
        // list row 7.
        val graphItemClickSubscription = RxBus.subscribeSafely(ActivityHistoryBus.onGraphItemClicked) { event ->
            selectPosition(event.position, listAdapter.itemCount - 1 - event.position)
        }
        val listItemClickSubscription = RxBus.subscribeSafely(ActivityHistoryBus.onListItemClicked) { event ->
            selectPosition(graphAdapter.itemCount - 1 - event.position, event.position)
        }

        subscriptions.add(graphItemClickSubscription)
        subscriptions.add(listItemClickSubscription)
    }

    override fun finish() {
        super.finish()
        // The slide-out animation replaces the default exit transition on every finish call.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    /**
     * Shared base of the filter listeners. Each subclass maps a popup index to the graph adapter's
     * metricIndex.
     */
    abstract inner class SpinnerOnItemSelectedListener {
        abstract fun onFilterSelected(position: Int)
        fun applySelection(position: Int) {
            // isAnimated stays true until a task posted to the graph view runs, so binds done
            // before then see it set, and later binds don't.
            graphAdapter.isAnimated = true
            onFilterSelected(position)
            graphAdapter.notifyDataSetChanged()
            activity_history_horizontal_list.post { graphAdapter.isAnimated = false }
        }
    }

    /**
     * Popup index p from 1 to 6 maps to metric p-1. Index 0 and any other value map to 6, so the
     * initial applySelection(0) shows metric 6.
     */
    inner class SpinnerOnItemSelectedListenerStrengthUsesWeights : SpinnerOnItemSelectedListener() {
        override fun onFilterSelected(position: Int) {
            val metricIndex = when (position) {
                1 -> 0
                2 -> 1
                3 -> 2
                4 -> 3
                5 -> 4
                6 -> 5
                else -> 6
            }
            graphAdapter.metricIndex = metricIndex
        }
    }

    /**
     * Only metrics 0, 2, 3 and 5 can be reached: index 1 gives 2, 2 gives 3, 3 gives 5, and
     * anything else gives 0.
     */
    inner class SpinnerOnItemSelectedListenerStrength : SpinnerOnItemSelectedListener() {
        override fun onFilterSelected(position: Int) {
            val metricIndex = when (position) {
                1 -> 2
                2 -> 3
                3 -> 5
                else -> 0
            }
            graphAdapter.metricIndex = metricIndex
        }
    }

    /**
     * Indexes 1 and 2 swap metrics 2 and 1. Index 3 keeps metric 3, and anything else gives 0.
     */
    inner class SpinnerOnItemSelectedListenerCardioHasDistance : SpinnerOnItemSelectedListener() {
        override fun onFilterSelected(position: Int) {
            val metricIndex = when (position) {
                1 -> 2
                2 -> 1
                3 -> 3
                else -> 0
            }
            graphAdapter.metricIndex = metricIndex
        }
    }

    /**
     * Only two metrics are reached: index 1 gives 2, and any other index gives 0.
     */
    inner class SpinnerOnItemSelectedListenerCardio : SpinnerOnItemSelectedListener() {
        override fun onFilterSelected(position: Int) {
            val metricIndex = when (position) {
                1 -> 2
                else -> 0
            }
            graphAdapter.metricIndex = metricIndex
        }
    }
}
