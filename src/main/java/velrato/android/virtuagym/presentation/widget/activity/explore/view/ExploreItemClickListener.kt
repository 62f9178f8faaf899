/*
 * Handles taps on activity cards in the explore card: it records an explore-item-click analytics
 * event with content type "activity", then opens the tapped activity by its uniqueId. It borrows
 * the card's injected presenter for both the analytics interactor and the navigator, so the card
 * must be injected before any click arrives.
 */
package velrato.android.virtuagym.presentation.widget.activity.explore.view

import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder

class ExploreItemClickListener(val card: ActivitiesExploreCard): ActivityListItemViewHolderBuilder.OnItemClickedListener<ActivityListItem> {

    override fun onItemClicked(item: ActivityListItem) {
        val cardPresenter = card.cardPresenter
        val parameterBuilder = AnalyticsParameterBuilder()
        parameterBuilder.putParameter(AnalyticsParameterEvent.CONTENT_TYPE, "activity")
        cardPresenter.analyticsInteractor.trackActionWithParameters(
            AnalyticsEvent.ACTION_EXPLORE_ITEM_CLICK,
            parameterBuilder
        )
        // The flow config is stamped with the current time and built with isDownloaded and
        // isLocked both true.
        val config = ActivityFlowConfig.Builder()
            .apply { lastUpdated = Timestamp.Factory.now() }
            .apply { isDownloaded = true }
            .apply { isLocked = true }
            .build()
        cardPresenter.navigator.openTrainingById(item.uniqueId, config)
    }
}
