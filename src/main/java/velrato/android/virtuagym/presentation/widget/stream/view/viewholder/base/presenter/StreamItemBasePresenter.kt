/*
 * Presents one stream item inside a view holder. bind stores the view and the item and must run
 * before the other methods, since both are lateinit and onItemClicked and updateLikersButton read
 * them. updateLikersButton loads the likers text through StreamItemLikersInteractor and keeps at
 * most one likers load alive per presenter. A click either selects the item's author as a coach
 * client or opens the item detail, depending on whether the user has coaching features.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.presenter

import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.domain.reporting.BlockUserInteractor
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.presentation.widget.stream.view.adapter.StreamAdapterViewType
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.model.StreamItemLikeInteractor
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.model.StreamItemLikersInteractor
import kotlinx.coroutines.launch
import rx.Subscription
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class StreamItemBasePresenter @Inject
constructor() : Presenter() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var coachClientDataMapper: CoachClientDataMapper

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var blockUserInteractor: BlockUserInteractor

    lateinit var view: View

    lateinit var streamItem: StreamItem

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var likeInteractor: StreamItemLikeInteractor

    @Inject
    lateinit var likersInteractor: StreamItemLikersInteractor

    // Holds every likers load started by updateLikersButton.
    val subscriptions = CompositeSubscription()

    // The most recent likers load, kept so that the next refresh can drop it from subscriptions
    // before starting another.
    private var likersSubscription: Subscription? = null

    // With coaching features, the author's user id is looked up as a local coach client in the
    // presenter's coroutine scope: a match is saved as the selected client and the navigator's
    // coach state is updated, while no match shows a not-found message. Without coaching features,
    // the item detail opens directly.
    fun onItemClicked() {
        if (userDetails.hasCoachingFeatures()) {
            analyticsInteractor.trackAction(AnalyticsEvent.ACTION_FEED_ITEM_CLICKED)
            scope.launch {
                val coachClient: CoachClient? = coachClientRepository.findByLocalUserId(streamItem.socialUpdate.userId.toLong())
                if (coachClient == null) {
                    view.showClientNotFound()
                } else {
                    CoachClientDataMapper.saveSelectedCoachClient(coachClient)
                    navigator.updateCoachState(false, false)
                }
            }
        } else {
            navigator.openStreamItemDetail(streamItem)
        }
    }

    // Binds the presenter to the holder's current item and refreshes its likers line.
    fun bind(view: View, streamItem: StreamItem) {
        this.view = view
        this.streamItem = streamItem
        updateLikersButton()
    }

    /**
     * Shows the likers text when the item has likes, otherwise hides the likers button.
     */
    fun updateLikersButton() {
        val item = this.streamItem
        // CompositeSubscription.remove also unsubscribes, so a slow load for an item this holder
        // showed before cannot write its text into the view after rebinding.
        likersSubscription?.let { subscriptions.remove(it) }
        likersSubscription = null
        // Example: showLikers true with commentCount 3 on an ordinary item loads the likers text,
        // while commentCount 0, showLikers false or the in-app review banner type hides the
        // button.
        if (item.showLikers && item.socialUpdate.commentCount > 0 && item.viewType != StreamAdapterViewType.TYPE_IN_APP_REVIEW_BANNER) {
            val clickLikesSubscription = likersInteractor.loadLikers(item).subscribeOnSuccess {
                view.clearLikers()
                view.showLikersText(it)
            }
            subscriptions.add(clickLikesSubscription)
            likersSubscription = clickLikesSubscription
        } else {
            view.hideLikersButton()
        }
    }

    interface View {
        fun showItem(item: StreamItem)

        fun showLikersText(text: String)
        fun clearLikers()
        fun hideProgress()
        fun hideOptions()
        fun hideLikersButton()
        fun showClientNotFound()
        fun hideLoading()
        fun showItemDetails(item: StreamItem)
        fun showStreamItem(item: StreamItem)
        fun showMessage(text: String)
        fun showLikeError(item: StreamItem)
        fun showUnlikeError(item: StreamItem)
    }
}
