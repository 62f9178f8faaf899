/*
 * Home-screen card showing a sideways-scrolling two-row grid of activities, displayed only when
 * the club has the activity calendar enabled. initViews injects the presenter and club features,
 * onContentShown builds the grid, adapter and top action and registers the card as the presenter's
 * View, and updateContent asks the presenter to load only when the cached data is stale. Loaded
 * items come back through showItems, which replaces the adapter's list.
 */
package velrato.android.virtuagym.presentation.widget.activity.explore.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.widget.contentwidget.ContentBaseWidget
import velrato.android.common.presentation.widget.recyclerviewdecoration.HorizontalSpaceItemDecoration
import velrato.android.common.presentation.widget.recyclerviewdecoration.VerticalSpaceItemDecoration
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemAdapter
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.activity.explore.presenter.ActivitiesExploreCardPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class ActivitiesExploreCard(context: Context, attrs: AttributeSet) : ContentBaseWidget(context, attrs), ActivitiesExploreCardPresenter.View {

    /**
     * Created in onContentShown; showItems needs it to exist.
     */
    lateinit var adapter: ActivityListItemAdapter<ActivityListItem>
    @Inject
    lateinit var cardPresenter: ActivitiesExploreCardPresenter

    @Inject
    lateinit var clubFeatures: ClubFeatures

    override fun shouldDisplay(): Boolean {
        return clubFeatures.isActivityCalendarEnabled()
    }

    override fun updateContent() {
        val shouldLoadScreenData = with(VelratoAppBase.prefs) {
            // A stored value of 0, the default when the key is absent, means no load has been
            // recorded, so data is loaded.
            if (getLong("timestamp_activities_explore_loaded", 0) == 0L) {
                true
            } else {
                val lastLoadTimestamp = Timestamp.Factory.fromSeconds(getLong("timestamp_activities_explore_loaded", 0))
                val now = Timestamp.Factory.now()
                // Reloads when the last load lies before now with its time fields set to zero, or
                // when the presenter holds no items, for example a new presenter instance whose
                // items is still null.
                lastLoadTimestamp.isBefore(now.withTime(zero, zero, zero)) || cardPresenter.items == null
            }
        }
        if (shouldLoadScreenData) {
            cardPresenter.loadData()
        }
    }

    override fun onContentShown() {
        val view = View.inflate(context, R.layout.widget_collection_view, null)
        setContentView(view)

        clearContentPadding()
        val columnCount = 2
        val horizontalOrientation = RecyclerView.HORIZONTAL
        val isReverseOrder = false
        // On a horizontal GridLayoutManager the span count sets the number of rows, so items fill
        // two rows and scroll sideways.
        val layoutManager = GridLayoutManager(context, columnCount, horizontalOrientation, isReverseOrder)

        findViewById<RecyclerView>(R.id.list).layoutManager = layoutManager

        val spacing = resources.getDimensionPixelSize(R.dimen.content_spacing)

        val horizontalItemDecoration = HorizontalSpaceItemDecoration(spacing)
        val verticalItemDecoration = VerticalSpaceItemDecoration(spacing, false)
        horizontalItemDecoration.includeEdges = true
        findViewById<RecyclerView>(R.id.list).addItemDecoration(horizontalItemDecoration)
        findViewById<RecyclerView>(R.id.list).addItemDecoration(verticalItemDecoration)

        // setup recyclerview adapter
        val onItemClickedListener = ExploreItemClickListener(this)
        adapter = ActivityListItemAdapter(
            ActivityListItemViewHolderBuilder<ActivityListItem>().apply {
                showCard = true
                isMovable = true
                // Clicks go to ExploreItemClickListener, which logs analytics and opens the tapped
                // activity.
                this.onItemClickedListener = onItemClickedListener
            }
        )

        val recyclerView = findViewById<RecyclerView>(R.id.list)
        recyclerView.adapter = adapter

        setTopAction(R.string.show_all) {
            cardPresenter.navigator.openActivityBrowser { it }
        }
        // Registering here lets a pending or later load deliver its items through showItems.
        cardPresenter.view = this
        val title = resources.getString(R.string.activities)
        setTitle(title)
    }

    override fun initViews() {
        // Fills the @Inject fields; shouldDisplay and updateContent read clubFeatures and
        // cardPresenter, so this must run first.
        Injector.viewComponent(this).injectActivitiesExploreCard(this)
    }

    override fun showItems(items: List<ActivityListItem>) {
        // Passes a mutable copy, so the adapter never holds the presenter's list itself.
        adapter.setItems(items.toMutableList())
    }

    private companion object {
        const val zero = 0
    }
}
