/*
 * Shows one VideoOnDemandCollectionItem as a horizontal list inside a content widget and grows it
 * page by page. ContentBaseWidget drives it: initViews builds the list and wires the presenter,
 * updateContent shows the stored first page, and shouldDisplay decides visibility. An item tap
 * travels through the presenter's view, which is this widget, before it reaches the Listener.
 * Scrolling to the end raises the page counter and asks the Listener for that page, which the host
 * adds through appendVideos.
 */
package velrato.android.features.vod.presentation.widget.videocollection.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.contentwidget.ContentBaseWidget
import velrato.android.features.vod.injection.component.VideoWorkoutViewComponent
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutListItem
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutAdapter
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutViewHolder
import velrato.android.features.vod.presentation.widget.videocollection.model.VideoOnDemandCollectionItem
import velrato.android.features.vod.presentation.widget.videocollection.presenter.VideoWorkoutCollectionPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * A titled, horizontally scrolling row of video workouts with a "show all" action. Reaching the
 * end of the row asks the listener for the collection's next page.
 */
open class VideoWorkoutCollectionWidget : ContentBaseWidget, VideoWorkoutCollectionPresenter.View, VideoWorkoutViewHolder.Listener {

    /**
     * Implemented by the host screen, which loads further pages and opens detail screens.
     */
    interface Listener {
        fun onVideoClicked(workout: VideoWorkoutListItem)
        fun onCollectionClicked()
        fun onLoadNextPage(collection: VideoOnDemandCollectionItem, page: Int)
    }

    @Inject lateinit var presenter: VideoWorkoutCollectionPresenter
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures

    /** The title as a string resource. */
    @set:JvmName("setTitleResource")
    var title: Int? = null
        set(value) {
            // The value is stored first. A null title is kept, but the title already shown stays
            // as it was.
            field = value
            value?.let { setTitle(it) }
        }

    /**
     * The list last submitted to the adapter. appendVideos builds on it.
     */
    var items: List<VideoWorkoutListItem> = emptyList()
    var recyclerView: RecyclerView? = null
    // Made in initViews, which the base class's constructor calls before this class's initializers run.
    lateinit var adapter: VideoWorkoutAdapter
    /**
     * Set by the host. loadItems and the paging do nothing while it is null.
     */
    var collection: VideoOnDemandCollectionItem? = null
    private var listener: Listener? = null
    /** The last page shown; the collection's first page is 1. */
    private var page = 1

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    open fun inject() {
        CommonInjector.get<VideoWorkoutViewComponent>(this).injectCollectionWidget(this)
    }

    override fun initViews() {
        // Injection must finish before the next line touches the presenter.
        inject()
        presenter.view = this
        adapter = VideoWorkoutAdapter(VideoWorkoutAdapter.Size.COMPACT, this)
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dx > 0 limits this to scrolls toward the end, and canScrollHorizontally(1) turns
                // false once the row can't move further right. Each qualifying scroll event raises
                // page by one before the request; for example, 1 becomes 2 for the first next
                // page.
                if (dx > 0 && !recyclerView.canScrollHorizontally(1)) {
                    // Without a collection, no page is counted or requested.
                    collection?.let { current ->
                        page++
                        listener?.onLoadNextPage(current, page)
                    }
                }
            }
        })
        setContentView(list)
        recyclerView = list
        // The Show all tap goes through onShowAllClicked, so subclasses can override it.
        setTopAction(R.string.show_all, View.OnClickListener { onShowAllClicked() })
    }

    override fun updateContent() {
        loadItems()
    }

    /**
     * Subclasses control display by overriding isFeatureEnabled, which returns true here.
     */
    override fun shouldDisplay(): Boolean = isFeatureEnabled()

    open fun isFeatureEnabled(): Boolean = true

    /** Shows the collection's first page again. */
    open fun loadItems() {
        // Goes through setVideos, so the page counter is reset to 1.
        collection?.let { setVideos(it.videos) }
    }

    open fun hide() {
        visibility = View.GONE
    }

    open fun onShowAllClicked() {
        listener?.onCollectionClicked()
    }

    override fun onItemClicked(item: VideoWorkoutListItem) {
        // presenter.view was set to this widget in initViews, so the tap arrives at onVideoClicked
        // below.
        presenter.view.onVideoClicked(item)
    }

    override fun onVideoClicked(item: VideoWorkoutListItem) {
        navigateToDetail(item)
    }

    open fun navigateToDetail(item: VideoWorkoutListItem) {
        listener?.onVideoClicked(item)
    }

    fun setWidgetTitle(title: String) {
        setTitle(title)
    }

    fun setVideos(videos: List<VideoWorkoutListItem>) {
        // Reset so that the next end-of-row request asks for page 2.
        page = 1
        items = videos
        adapter.submitList(videos)
    }

    fun appendVideos(videos: List<VideoWorkoutListItem>) {
        // A new list is built rather than the old one changed, so the list handed to the adapter
        // earlier stays as it was.
        items = items + videos
        adapter.submitList(items)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }
}
