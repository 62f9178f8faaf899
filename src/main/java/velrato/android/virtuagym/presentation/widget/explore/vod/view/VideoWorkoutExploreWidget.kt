/*
 * Shows a row of workout videos of one content type, either on-demand or club videos, chosen by a
 * layout attribute. It extends the generic collection widget and hands data loading to an injected
 * presenter: loadItems asks the presenter for data, which reports back through showItems or hide.
 * Click handlers log an analytics event tagged with the content type before navigating through the
 * presenter's navigator. videoDataType is set from the layout in setAttributes and must be
 * assigned before anything reads it, or the lateinit access throws.
 */
package velrato.android.virtuagym.presentation.widget.explore.vod.view

import android.content.Context
import android.util.AttributeSet
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.getStyleable
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutListItem
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutOverviewActivity
import velrato.android.features.vod.presentation.widget.videocollection.view.VideoWorkoutCollectionWidget
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.explore.vod.presenter.VideoWorkoutExplorePresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class VideoWorkoutExploreWidget(context: Context, attrs: AttributeSet) : VideoWorkoutCollectionWidget(context, attrs), VideoWorkoutExplorePresenter.View {

    @Inject
    lateinit var explorePresenter: VideoWorkoutExplorePresenter

    override lateinit var videoDataType: VideoWorkoutContentType

    private fun setTitleForContentType(videoDataType: VideoWorkoutContentType) {
        val titleRes = when (videoDataType) {
            VideoWorkoutContentType.VOD_VIDEO -> videoDataType.titleResId
            // Coaching users see club videos under the video_library string; everyone else gets
            // the content type's own title.
            VideoWorkoutContentType.CLUB_VIDEO -> if (userDetails.hasCoachingFeatures()) R.string.video_library else videoDataType.titleResId
        }
        title = titleRes
    }

    override fun navigateToDetail(item: VideoWorkoutListItem) {
        // The detail config is built from the item's id and content type, the coaching flag and
        // the current time as its timestamp.
        explorePresenter.navigator.videoWorkoutNavigator.openVideoWorkoutDetail(VideoWorkoutDetailActivity.Config(item.id, item.contentType, true, explorePresenter.userDetails.hasCoachingFeatures(), Timestamp.Factory.now()))
    }

    override fun loadItems() {
        explorePresenter.loadData()
    }

    override fun initViews() {
        super.initViews()
        setTitleForContentType(videoDataType)
        // Binds this widget as the presenter's view, so presenter callbacks reach it and the click
        // handlers can read videoDataType through explorePresenter.view.
        explorePresenter.view = this
    }

    override fun showItems(items: List<VideoWorkoutListItem>) {
        visible()
        this.items = items
        // The list is stored even when recyclerView is null; only the adapter submission is
        // skipped in that case.
        if (recyclerView != null) {
            adapter.submitList(items)
        }
    }

    override fun setAttributes(attrs: AttributeSet) {
        attrs.getStyleable(context, velrato.virtuagym.client.android.R.styleable.VideoWorkoutExploreWidget) {
            // Reads styleable index 0 with a default of -1: 0 maps to VOD_VIDEO and 1 to
            // CLUB_VIDEO. A missing attribute gives -1 and throws, so every layout using this
            // widget must set it.
            videoDataType = when (getInt(0, -1)) {
                0 -> VideoWorkoutContentType.VOD_VIDEO
                1 -> VideoWorkoutContentType.CLUB_VIDEO
                else -> throw Exception("Please assign a correct contentType in layout file.")
            }
        }
    }

    override fun hide() {
        gone()
    }

    // Whether the widget is available for the current user and club.
    override fun isFeatureEnabled(): Boolean {
        return when (videoDataType) {
            // On-demand videos are hidden only when the user has a primary club whose features
            // disable fitness on demand; a user with no primary club always sees them.
            VideoWorkoutContentType.VOD_VIDEO -> !(userDetails.hasPrimaryClub() && !clubFeatures.isFitnessOnDemandEnabled())
            VideoWorkoutContentType.CLUB_VIDEO -> clubFeatures.isVideoWorkoutsEnabled()
        }
    }

    override fun inject() {
        Injector.viewComponent(this).injectVideoWorkoutExploreWidget(this)
    }

    override fun onShowAllClicked() {
        // The event is tracked before navigation, with the same content type that the overview
        // screen is opened with.
        explorePresenter.analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_EXPLORE_SHOW_ALL_CLICK, AnalyticsParameterBuilder().putParameter(AnalyticsParameterEvent.CONTENT_TYPE, explorePresenter.view.videoDataType.type))
        explorePresenter.navigator.openVideoWorkoutOverview(VideoWorkoutOverviewActivity.Config(explorePresenter.view.videoDataType, null, null, selectedDay = Timestamp.Factory.now(), includeAll = explorePresenter.userDetails.hasCoachingFeatures()))
        // The base handler runs only after this widget has tracked the click and opened the
        // overview.
        super.onShowAllClicked()
    }

    override fun onItemClicked(item: VideoWorkoutListItem) {
        explorePresenter.analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_EXPLORE_ITEM_CLICK, AnalyticsParameterBuilder().putParameter(AnalyticsParameterEvent.CONTENT_TYPE, explorePresenter.view.videoDataType.type))
        // Tracking happens first, then the base class handles the click itself.
        super.onItemClicked(item)
    }

}
